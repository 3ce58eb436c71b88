/*
 * Static setters that store a recommendation adapter and a presenter directly into an
 * AboutActivity's fields, each call overwriting the previous value.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import com.zalvatra.apurikakusu.mvp.ui.adapter.AppRecommendAdapter;

import unnamed.RecommendPresenter;

public final class AboutActivityFieldSetter {
  public static void setAdapter(AboutActivity target, AppRecommendAdapter adapter) {
    target.recommendAdapter = adapter;
  }

  public static void setPresenter(AboutActivity target, RecommendPresenter presenter) {
    target.recommendPresenter = presenter;
  }
}
