/*
 * Binds UnlockThemeActivity's background layout and theme grid from the inflated view and clears
 * both on unbind. findRequiredViewAsType throws if an id is missing or the view has the wrong
 * type.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class UnlockThemeActivity_ViewBinding implements Unbinder {
  private UnlockThemeActivity target;

  @UiThread
  public UnlockThemeActivity_ViewBinding(UnlockThemeActivity target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredViewAsType(source, R.id.bn, "field 'mBackground'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.op, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockThemeActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mRecyclerView = null;
  }
}
