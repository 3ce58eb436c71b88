/*
 * Fills SortAppHideActivity's three view fields from a source view when constructed on the UI
 * thread, and clears them in unbind. Each lookup throws, naming the field, if the id is missing or
 * the view has the wrong type.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class SortAppHideActivity_ViewBinding implements Unbinder {
  private SortAppHideActivity target;

  @UiThread
  public SortAppHideActivity_ViewBinding(SortAppHideActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.op, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.o5, "field 'mProgressGroup'", LinearLayout.class);
    target.mFabBtn = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFabBtn'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortAppHideActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressGroup = null;
    target.mFabBtn = null;
  }
}
