package com.zalvatra.apurikakusu.mvp.ui.activity;

import unnamed.SelectEncryptFilePresenter;

/**
 * Writes straight into the activity's field, so the presenter must be set before the activity
 * first uses it.
 */
public final class SelectEncryptFileInjector {
  public static void setPresenter(SelectEncryptFileActivity target,
      SelectEncryptFilePresenter presenter) {
    target.presenter = presenter;
  }
}
