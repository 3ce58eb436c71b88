/*
 * Assigns the given activity to the adapter's package-private activity field.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;

public final class AppHideIconAdapterMembersInjector {
  public static void injectActivity(AppHideIconAdapter instance,
      Activity activity) {
    instance.activity = activity;
  }
}
