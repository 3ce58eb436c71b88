/*
 * Writes a HideAppPresenter into an AddHideAppIconActivity's presenter field, replacing any
 * earlier value.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import unnamed.HideAppPresenter;

public final class AddHideAppIconInjector {
  public static void setPresenter(AddHideAppIconActivity target,
      HideAppPresenter presenter) {
    target.hideAppPresenter = presenter;
  }
}
