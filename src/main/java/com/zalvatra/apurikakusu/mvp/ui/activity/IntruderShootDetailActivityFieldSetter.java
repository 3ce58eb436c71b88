/*
 * Assigns an IntruderShootPresenter to an IntruderShootDetailActivity's presenter field,
 * overwriting any earlier value.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import unnamed.IntruderShootPresenter;

public final class IntruderShootDetailActivityFieldSetter {
  public static void setPresenter(IntruderShootDetailActivity target,
      IntruderShootPresenter presenter) {
    target.presenter = presenter;
  }
}
