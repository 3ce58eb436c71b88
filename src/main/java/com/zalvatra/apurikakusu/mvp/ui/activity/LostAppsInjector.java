package com.zalvatra.apurikakusu.mvp.ui.activity;

import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapter;

import unnamed.AddHideAppPresenter;

/**
 * Gives the lost-apps screen an AddHideAppAdapter and AddHideAppPresenter, so it shares the
 * add-hide-app types.
 */
public final class LostAppsInjector {
  public static void setAdapter(LostAppsActivity target, AddHideAppAdapter adapter) {
    target.adapter = adapter;
  }

  public static void setPresenter(LostAppsActivity target, AddHideAppPresenter presenter) {
    target.presenter = presenter;
  }
}
