/*
 * Assigns the given activity to the adapter's package-private activity field.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;

public final class AppHideSortModeAdapterMembersInjector {
  public static void injectActivity(AppHideSortModeAdapter instance,
      Activity activity) {
    instance.activity = activity;
  }
}
