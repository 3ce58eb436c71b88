/*
 * Static setters that assign an adapter and a presenter straight into an IntruderShootActivity's
 * fields; each call replaces the previous reference without any check.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import com.zalvatra.apurikakusu.mvp.ui.adapter.IntruderShootAdapter;

import unnamed.IntruderShootPresenter;

public final class IntruderShootActivityFieldSetter {
  public static void setAdapter(IntruderShootActivity target, IntruderShootAdapter adapter) {
    target.adapter = adapter;
  }

  public static void setPresenter(IntruderShootActivity target, IntruderShootPresenter presenter) {
    target.presenter = presenter;
  }
}
