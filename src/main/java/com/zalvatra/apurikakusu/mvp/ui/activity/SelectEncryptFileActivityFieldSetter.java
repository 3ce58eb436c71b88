/*
 * Stores a FileInfoPresenterImpl in a SelectEncryptFileActivity's fileInfoPresenter field,
 * replacing any earlier value.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import unnamed.FileInfoPresenterImpl;

public final class SelectEncryptFileActivityFieldSetter {
  public static void setPresenter(SelectEncryptFileActivity target,
      FileInfoPresenterImpl presenter) {
    target.fileInfoPresenter = presenter;
  }
}
