/*
 * Binds the fragment's recycler view, side bar and progress layout from its inflated view and
 * clears them again. The constructor looks each view up by id and fails if one is missing or of
 * the wrong type; unbind is single-use.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.widgets.SideBar;

public class AddHideAppIconSubFragment_ViewBinding implements Unbinder {
  private AddHideAppIconSubFragment target;

  @UiThread
  public AddHideAppIconSubFragment_ViewBinding(AddHideAppIconSubFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ox, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.qw, "field 'mSideBar'", SideBar.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.o_, "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHideAppIconSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind throw IllegalStateException.
    this.target = null;

    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mProgressGroup = null;
  }
}
