/*
 * Builds the key by joining three parts in a fixed order: a prefix, a value from native code for
 * the app instance, and an IV.
 */
package com.zalvatra.apurikakusu.utils;

import com.zalvatra.apurikakusu.App;

/**
 * 功能：获取密钥工具类
 */

public class KeyUtil {
    public static String getKey() {
        return KeyPrefixHolder.getKeyPrefix() + JniUtil.getKey(App.getInstance()) + IvHolder.getIv();
    }
}
