/*
 * Static setters that place a SortAppHideAdapter and a HideAppPresenterImpl into a
 * SortAppHideActivity's adapter and hideAppPresenter fields, overwriting earlier values.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import com.zalvatra.apurikakusu.mvp.ui.adapter.SortAppHideAdapter;

import unnamed.HideAppPresenterImpl;

public final class SortAppHideActivityFieldSetter {
  public static void setAdapter(SortAppHideActivity target, SortAppHideAdapter adapter) {
    target.adapter = adapter;
  }

  public static void setPresenter(SortAppHideActivity target, HideAppPresenterImpl presenter) {
    target.hideAppPresenter = presenter;
  }
}
