package com.zalvatra.apurikakusu.mvp.ui.fragment;

import com.zalvatra.apurikakusu.mvp.ui.adapter.AppHideIconAdapter;

import unnamed.AddHideAppIconPresenter;

public final class AppHideIconFragmentInjector {
  /**
   * Writes the adapter field directly, with no checks.
   */
  public static void setAdapter(AppHideIconFragment target, AppHideIconAdapter adapter) {
    target.adapter = adapter;
  }

  /**
   * Assigns to presenter2; the presenter type here is AddHideAppIconPresenter.
   */
  public static void setPresenter(AppHideIconFragment target, AddHideAppIconPresenter presenter) {
    target.presenter2 = presenter;
  }
}
