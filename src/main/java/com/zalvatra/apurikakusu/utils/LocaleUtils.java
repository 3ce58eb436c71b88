/*
 * Maps the stored "current_language" preference to a Locale. 0 or any unknown value follows the
 * system default, and 1 to 4 select simplified Chinese, Chinese, English and Japanese.
 */
package com.zalvatra.apurikakusu.utils;

import java.util.Locale;

/**
 * 多语言工具类
 */
public class LocaleUtils {

    public static Locale getCurrentLocale() {
        Locale locale;
        switch (SharedPrefs.getInt("current_language", 0)) {
            case 0: // 跟随系统
                locale = Locale.getDefault();
                break;
            case 1:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                // Locale.CHINESE carries only the language, with no region.
                locale = Locale.CHINESE;
                break;
            case 3:
                locale = Locale.ENGLISH;
                break;
            case 4:
                locale = Locale.JAPANESE;
                break;
            default:
                locale = Locale.getDefault();
        }
        return locale;
    }

}
