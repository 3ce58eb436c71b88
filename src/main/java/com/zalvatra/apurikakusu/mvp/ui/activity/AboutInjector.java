package com.zalvatra.apurikakusu.mvp.ui.activity;

import com.zalvatra.apurikakusu.mvp.ui.adapter.AppRecommendAdapter;

import unnamed.AboutPresenter;

/**
 * The about screen's adapter is an AppRecommendAdapter; both setters write straight into the
 * activity.
 */
public final class AboutInjector {
  public static void setAdapter(AboutActivity target, AppRecommendAdapter adapter) {
    target.adapter = adapter;
  }

  public static void setPresenter(AboutActivity target, AboutPresenter presenter) {
    target.presenter = presenter;
  }
}
