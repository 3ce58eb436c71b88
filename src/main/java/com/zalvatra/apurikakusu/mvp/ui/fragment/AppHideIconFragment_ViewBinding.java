/*
 * Connects AppHideIconFragment to its layout: the constructor finds six required views by id,
 * casts them, reads a colour from resources and routes clicks on the floating action button to
 * onViewClicked. Clicks go through a debouncing listener, so a repeat tap arriving before the
 * debounce resets is ignored. unbind clears every bound field and the click listener and may run
 * only once; a second call throws IllegalStateException.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.widgets.SideBar;

public class AppHideIconFragment_ViewBinding implements Unbinder {
  private AppHideIconFragment target;

  /**
   * Held separately so unbind can remove the click listener after mFabBtn has been nulled.
   */
  private View fabBtnView;

  @UiThread
  public AppHideIconFragment_ViewBinding(final AppHideIconFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ox, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.o_, "field 'mProgressGroup'", LinearLayout.class);
    // findRequiredView followed by castView is used because the raw View is also needed for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.f_, "field 'mFabBtn' and method 'onViewClicked'");
    target.mFabBtn = Utils.castView(view, R.id.f_, "field 'mFabBtn'", FloatingActionButton.class);
    fabBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final so the anonymous listener can capture it and call the fragment directly.
        target.onViewClicked();
      }
    });
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.bo, "field 'mBackground'", FrameLayout.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.qw, "field 'mSideBar'", SideBar.class);
    target.mProgressMsgTv = Utils.findRequiredViewAsType(source, R.id.ob, "field 'mProgressMsgTv'", TextView.class);

    Context context = source.getContext();
    // The colour is resolved once at bind time from the source view's context.
    target.mTextColorBlack = ContextCompat.getColor(context, R.color.c0);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppHideIconFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressGroup = null;
    target.mFabBtn = null;
    target.mBackground = null;
    target.mSideBar = null;
    target.mProgressMsgTv = null;

    // Removing the listener drops the button's reference to the listener, which holds the
    // fragment.
    fabBtnView.setOnClickListener(null);
    fabBtnView = null;
  }
}
