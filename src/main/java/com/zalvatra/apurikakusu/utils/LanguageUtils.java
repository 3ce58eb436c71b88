/*
 * Makes the locale the JVM default and returns a new context whose resource configuration differs
 * from the base only in that locale.
 */
package com.zalvatra.apurikakusu.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources use the chosen locale.
 */
public class LanguageUtils {

    public static Context wrapContext(Context base, Locale locale) {
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
