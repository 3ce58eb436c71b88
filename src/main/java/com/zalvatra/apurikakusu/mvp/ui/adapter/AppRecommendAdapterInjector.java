/*
 * Writes the activity into an AppRecommendAdapter's package-visible field.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;

public final class AppRecommendAdapterInjector {
    public static void injectActivity(AppRecommendAdapter instance, Activity activity) {
        instance.activity = activity;
    }
}
