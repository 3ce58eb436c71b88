/*
 * Writes the activity into an AddHideAppAdapter's package-visible field.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;

public final class AddHideAppAdapterInjector {
    public static void injectActivity(AddHideAppAdapter instance, Activity activity) {
        instance.activity = activity;
    }
}
