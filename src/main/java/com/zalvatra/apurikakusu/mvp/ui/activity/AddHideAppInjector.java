package com.zalvatra.apurikakusu.mvp.ui.activity;

import unnamed.AddHideAppPresenter2;

/**
 * The setter takes AddHideAppPresenter2, not the AddHideAppPresenter used by the lost-apps screen.
 */
public final class AddHideAppInjector {
  public static void setPresenter(AddHideAppActivity target, AddHideAppPresenter2 presenter) {
    target.presenter = presenter;
  }
}
