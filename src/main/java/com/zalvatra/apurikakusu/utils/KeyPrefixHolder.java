/*
 * Supplies the fixed leading segment of the AES key string.
 */
package com.zalvatra.apurikakusu.utils;

public class KeyPrefixHolder {

    public static String getKeyPrefix() {
        return "Rny4";
    }

}
