/*
 * Builds the AES key string by joining a fixed prefix, a natively supplied part and the IV
 * resource string, in that order.
 */
package com.zalvatra.apurikakusu.utils;

import com.zalvatra.apurikakusu.App;

/**
 * 拼接AES密钥
 */
public class AesKeyProvider {
    public static String getAesKey() {
        return KeyPrefixHolder.getKeyPrefix() + JniUtil.getKey(App.getInstance()) + IvHolder.getIv();
    }
}
