/*
 * Sets the activity field of an AddHideAppAdapter, the only member this injector fills.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;

public final class AddHideAppAdapterMembersInjector {
  public static void injectActivity(AddHideAppAdapter adapter, Activity activity) {
    adapter.activity = activity;
  }
}
