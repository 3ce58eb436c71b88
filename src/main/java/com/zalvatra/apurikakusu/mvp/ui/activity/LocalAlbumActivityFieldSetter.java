/*
 * Static setters that put a LocalAlbumAdapter and an ImageBucketPresenterImpl into a
 * LocalAlbumActivity's adapter and bucketPresenter fields, replacing prior values.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import com.zalvatra.apurikakusu.mvp.ui.adapter.LocalAlbumAdapter;

import unnamed.ImageBucketPresenterImpl;

public final class LocalAlbumActivityFieldSetter {
  public static void setAdapter(LocalAlbumActivity target, LocalAlbumAdapter adapter) {
    target.adapter = adapter;
  }

  public static void setPresenter(LocalAlbumActivity target, ImageBucketPresenterImpl presenter) {
    target.bucketPresenter = presenter;
  }
}
