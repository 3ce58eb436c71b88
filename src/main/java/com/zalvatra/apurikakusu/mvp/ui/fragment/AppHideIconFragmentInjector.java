/*
 * Assigns an AppHideIconFragment's adapter and presenter fields from outside the class, so another
 * class can inject them; neither setter checks for null or for an existing value.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import com.zalvatra.apurikakusu.mvp.ui.adapter.AppHideIconAdapter;

import unnamed.AddHideAppIconPresenter;

public final class AppHideIconFragmentInjector {
  public static void setAdapter(AppHideIconFragment target, AppHideIconAdapter adapter) {
    target.adapter = adapter;
  }

  /**
   * Writes the presenter field directly, with no checks.
   */
  public static void setPresenter(AppHideIconFragment target, AddHideAppIconPresenter presenter) {
    target.addHideAppIconPresenter = presenter;
  }
}
