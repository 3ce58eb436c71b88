package com.zalvatra.apurikakusu.mvp.ui.activity;

import com.zalvatra.apurikakusu.mvp.ui.adapter.LocalAlbumAdapter;

import unnamed.LocalAlbumPresenter;

/**
 * Sets the album activity's adapter and presenter fields directly; the activity must not read
 * either before injection.
 */
public final class LocalAlbumInjector {
  public static void setAdapter(LocalAlbumActivity target, LocalAlbumAdapter adapter) {
    target.adapter = adapter;
  }

  public static void setPresenter(LocalAlbumActivity target, LocalAlbumPresenter presenter) {
    target.presenter = presenter;
  }
}
