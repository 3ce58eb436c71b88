/*
 * Writes the activity into an AppHideAdapter's package-visible field.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;

public final class AppHideAdapterInjector {
    public static void injectActivity(AppHideAdapter instance, Activity activity) {
        instance.activity = activity;
    }
}
