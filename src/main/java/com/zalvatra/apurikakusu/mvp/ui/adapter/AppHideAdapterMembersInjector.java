/*
 * Assigns the given Activity to an AppHideAdapter's activity field as its member injection.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;

public final class AppHideAdapterMembersInjector {
  public static void injectActivity(AppHideAdapter adapter, Activity activity) {
    adapter.activity = activity;
  }
}
