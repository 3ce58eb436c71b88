/*
 * Lazily creates one shared OkHttpClient with double-checked locking; the volatile field stops
 * other threads from seeing a half-built client.
 */
package com.zalvatra.apurikakusu.utils;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    private static volatile OkHttpClient httpClient = null;

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (OkHttpClient.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient();
                }
            }
        }
        return httpClient;
    }

}
