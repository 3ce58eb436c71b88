/*
 * Loads the native library named key once, when the class initializes, and exposes its getKey
 * function.
 */
package com.zalvatra.apurikakusu.utils;

import android.content.Context;

public class JniUtil {
    static {
        System.loadLibrary("key");
    }

    public static native String getKey(Context context);
}
