package com.zalvatra.apurikakusu.mvp.ui.activity;

import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapter;

import unnamed.AppListPresenter;

/**
 * Gives the lost-apps screen an AddHideAppAdapter and AppListPresenter, so it shares the
 * add-hide-app types.
 */
public final class LostAppsActivityFieldSetter {
  public static void setAdapter(LostAppsActivity target, AddHideAppAdapter adapter) {
    target.adapter = adapter;
  }

  public static void setPresenter(LostAppsActivity target, AppListPresenter presenter) {
    target.appListPresenter = presenter;
  }
}
