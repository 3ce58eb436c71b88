/*
 * Connects the layout's views to the activity's fields and sends clicks on seven views to
 * onViewClicked, then reverses all of this in unbind. The constructor looks up each id in source.
 * If a view is missing or has the wrong type, it fails with the quoted field and method
 * description. Views that take clicks are also kept in fields of this class so that unbind can
 * remove their listeners. unbind clears target first, so a second call throws.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind. A null value marks the bindings as already released.
   */
  private AccountInfoActivity target;

  /**
   * This and the following view fields exist only so that unbind can remove the click listeners
   * they hold.
   */
  private View viewAccountName;

  private View viewAccountAvatar;

  private View viewJoinQqGroup;

  private View viewAlterPassword;

  private View viewUpdateAccountGroup;

  private View viewUnbindGroup;

  private View viewLogout;

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // The name text view is both a field and a click target. It is found once, then cast to
    // TextView and given a listener.
    view = Utils.findRequiredView(source, R.id.w, "field 'mAccountNameTv' and method 'onViewClicked'");
    target.mAccountNameTv = Utils.castView(view, R.id.w, "field 'mAccountNameTv'", TextView.class);
    viewAccountName = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAccountEmailTv = Utils.findRequiredViewAsType(source, R.id.o, "field 'mAccountEmailTv'", TextView.class);
    target.mVipMarkIv = Utils.findRequiredViewAsType(source, R.id.uf, "field 'mVipMarkIv'", ImageView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.cx, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mVipEndTimeTv = Utils.findRequiredViewAsType(source, R.id.ue, "field 'mVipEndTimeTv'", TextView.class);
    target.mAccountStatusTv = Utils.findRequiredViewAsType(source, R.id.y, "field 'mAccountStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m, "field 'mAccountAvatarIv' and method 'onViewClicked'");
    target.mAccountAvatarIv = Utils.castView(view, R.id.m, "field 'mAccountAvatarIv'", ImageView.class);
    viewAccountAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tl, "field 'mUnbindGroup' and method 'onViewClicked'");
    target.mUnbindGroup = Utils.castView(view, R.id.tl, "field 'mUnbindGroup'", RelativeLayout.class);
    viewUnbindGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The divider views are plain View fields, so they need no cast.
    target.mUnbindGroupLine = Utils.findRequiredView(source, R.id.tm, "field 'mUnbindGroupLine'");
    view = Utils.findRequiredView(source, R.id.i0, "field 'mJoinQqGroup' and method 'onViewClicked'");
    target.mJoinQqGroup = Utils.castView(view, R.id.i0, "field 'mJoinQqGroup'", LinearLayout.class);
    viewJoinQqGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tw, "field 'mUpdateAccountGroup' and method 'onViewClicked'");
    target.mUpdateAccountGroup = Utils.castView(view, R.id.tw, "field 'mUpdateAccountGroup'", RelativeLayout.class);
    viewUpdateAccountGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUpdateAccountLine = Utils.findRequiredView(source, R.id.ty, "field 'mUpdateAccountLine'");
    // R.id.b6 and R.id.iq are bound for clicks only. No activity field holds them, and only this
    // class keeps a reference for unbinding.
    view = Utils.findRequiredView(source, R.id.b6, "method 'onViewClicked'");
    viewAlterPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iq, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Sets each bound view field in the activity to null so that it no longer refers to the old
   * layout, then removes each click listener and drops the kept views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here.
    target.mAccountNameTv = null;
    target.mAccountEmailTv = null;
    target.mVipMarkIv = null;
    target.mCollapsingToolbar = null;
    target.mVipEndTimeTv = null;
    target.mAccountStatusTv = null;
    target.mAccountAvatarIv = null;
    target.mUnbindGroup = null;
    target.mUnbindGroupLine = null;
    target.mJoinQqGroup = null;
    target.mUpdateAccountGroup = null;
    target.mUpdateAccountLine = null;

    // The kept views are non-null here, because the constructor assigns every one of them or
    // throws.
    viewAccountName.setOnClickListener(null);
    viewAccountName = null;
    viewAccountAvatar.setOnClickListener(null);
    viewAccountAvatar = null;
    viewUnbindGroup.setOnClickListener(null);
    viewUnbindGroup = null;
    viewJoinQqGroup.setOnClickListener(null);
    viewJoinQqGroup = null;
    viewUpdateAccountGroup.setOnClickListener(null);
    viewUpdateAccountGroup = null;
    viewAlterPassword.setOnClickListener(null);
    viewAlterPassword = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
