package com.zalvatra.apurikakusu.mvp.ui.fragment;

import com.zalvatra.apurikakusu.mvp.ui.adapter.AppHideSortModeAdapter;

import unnamed.AppHideSortModePresenter;

public final class AppHideSortModeFragmentInjector {
  /**
   * Sets the adapter field directly, with no null check.
   */
  public static void setAdapter(AppHideSortModeFragment target, AppHideSortModeAdapter adapter) {
    target.adapter = adapter;
  }

  /**
   * Assigns to appHideSortModePresenter, the field the sort mode fragment uses for its presenter.
   */
  public static void setPresenter(AppHideSortModeFragment target, AppHideSortModePresenter presenter) {
    target.appHideSortModePresenter = presenter;
  }
}
