package com.zalvatra.apurikakusu.mvp.ui.activity;

import unnamed.HideAppPresenter;

/**
 * Sets the add screen's HideAppPresenter, which hides the picked apps.
 */
public final class AddHideAppActivityFieldSetter {
  public static void setPresenter(AddHideAppActivity target, HideAppPresenter presenter) {
    target.hideAppPresenter = presenter;
  }
}
