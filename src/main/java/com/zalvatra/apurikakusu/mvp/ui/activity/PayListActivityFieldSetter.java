/*
 * Static setters that write a PayListAdapter and a PayOrderPresenter into a PayListActivity's
 * fields; each call simply overwrites the previous reference.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import com.zalvatra.apurikakusu.mvp.ui.adapter.PayListAdapter;

import unnamed.PayOrderPresenter;

public final class PayListActivityFieldSetter {
  public static void setAdapter(PayListActivity target, PayListAdapter adapter) {
    target.adapter = adapter;
  }

  public static void setPresenter(PayListActivity target, PayOrderPresenter presenter) {
    target.presenter = presenter;
  }
}
