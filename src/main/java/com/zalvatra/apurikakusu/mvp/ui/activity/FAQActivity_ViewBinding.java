/*
 * Connects FAQActivity's fields to views in the inflated layout by id, casting each to its
 * declared type. For the four header rows it also sets a debouncing click listener that passes the
 * click to the activity's onViewClicked, and it keeps those four views in its own fields. unbind
 * later clears every activity field and removes the four listeners; it may run only once per
 * binding.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class FAQActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private FAQActivity target;

  /**
   * The four header views are kept here only so unbind can detach their click listeners.
   */
  private View intruderShootNotCaptureGroupView;

  private View unableUninstallGroupView;

  private View requestRootPermissionFailedGroupView;

  private View accountInfoCanNotUpdateGroupView;

  @UiThread
  public FAQActivity_ViewBinding(final FAQActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the source view or the view has a
    // different type, so the layout must contain every id bound here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.sz, "field 'mToolbar'", Toolbar.class);
    target.mIntruderShootNotCaptureTv = Utils.findRequiredViewAsType(source, R.id.hv, "field 'mIntruderShootNotCaptureTv'", TextView.class);
    target.mIntruderShootNotCaptureIv = Utils.findRequiredViewAsType(source, R.id.hu, "field 'mIntruderShootNotCaptureIv'", ImageView.class);
    // The header view is looked up first and cast in a second step, because the same view both
    // fills the activity field and gets the click listener.
    view = Utils.findRequiredView(source, R.id.ht, "field 'mIntruderShootNotCaptureGroup' and method 'onViewClicked'");
    target.mIntruderShootNotCaptureGroup = Utils.castView(view, R.id.ht, "field 'mIntruderShootNotCaptureGroup'", RelativeLayout.class);
    intruderShootNotCaptureGroupView = view;
    // A DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap cannot flip an entry's flag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIntruderShootNotCaptureExplanationTv = Utils.findRequiredViewAsType(source, R.id.hs, "field 'mIntruderShootNotCaptureExplanationTv'", TextView.class);
    target.mIntruderShootNotCaptureExplanationGroup = Utils.findRequiredViewAsType(source, R.id.hr, "field 'mIntruderShootNotCaptureExplanationGroup'", LinearLayout.class);
    target.mAccountInfoCanNotUpdateTv = Utils.findRequiredViewAsType(source, R.id.t, "field 'mAccountInfoCanNotUpdateTv'", TextView.class);
    target.mAccountInfoCanNotUpdateIv = Utils.findRequiredViewAsType(source, R.id.s, "field 'mAccountInfoCanNotUpdateIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.r, "field 'mAccountInfoCanNotUpdateGroup' and method 'onViewClicked'");
    target.mAccountInfoCanNotUpdateGroup = Utils.castView(view, R.id.r, "field 'mAccountInfoCanNotUpdateGroup'", RelativeLayout.class);
    accountInfoCanNotUpdateGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAccountInfoCanNotUpdateExplanationTv = Utils.findRequiredViewAsType(source, R.id.q, "field 'mAccountInfoCanNotUpdateExplanationTv'", TextView.class);
    target.mAccountInfoCanNotUpdateExplanationGroup = Utils.findRequiredViewAsType(source, R.id.p, "field 'mAccountInfoCanNotUpdateExplanationGroup'", LinearLayout.class);
    target.mUnableUninstallIv = Utils.findRequiredViewAsType(source, R.id.tj, "field 'mUnableUninstallIv'", ImageView.class);
    target.mUnableUninstallTv = Utils.findRequiredViewAsType(source, R.id.tk, "field 'mUnableUninstallTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ti, "field 'mUnableUninstallGroup' and method 'onViewClicked'");
    target.mUnableUninstallGroup = Utils.castView(view, R.id.ti, "field 'mUnableUninstallGroup'", RelativeLayout.class);
    unableUninstallGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUnableUninstallExplanationTv = Utils.findRequiredViewAsType(source, R.id.th, "field 'mUnableUninstallExplanationTv'", TextView.class);
    target.mUnableUninstallExplanationGroup = Utils.findRequiredViewAsType(source, R.id.tg, "field 'mUnableUninstallExplanationGroup'", LinearLayout.class);
    target.mRequestRootPermissionFailedIv = Utils.findRequiredViewAsType(source, R.id.oy, "field 'mRequestRootPermissionFailedIv'", ImageView.class);
    target.mRequestRootPermissionFailedTv = Utils.findRequiredViewAsType(source, R.id.oz, "field 'mRequestRootPermissionFailedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ox, "field 'mRequestRootPermissionFailedGroup' and method 'onViewClicked'");
    target.mRequestRootPermissionFailedGroup = Utils.castView(view, R.id.ox, "field 'mRequestRootPermissionFailedGroup'", RelativeLayout.class);
    requestRootPermissionFailedGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRequestRootPermissionFailedExplanationTv = Utils.findRequiredViewAsType(source, R.id.ow, "field 'mRequestRootPermissionFailedExplanationTv'", TextView.class);
    target.mRequestRootPermissionFailedExplanationGroup = Utils.findRequiredViewAsType(source, R.id.ov, "field 'mRequestRootPermissionFailedExplanationGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared at once, so a second call fails the
    // null check below.
    FAQActivity target = this.target;
    if (target == null) {
      // Calling unbind a second time throws instead of passing without notice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // All field references to views are dropped, so the activity no longer holds the old view
    // tree.
    target.mToolbar = null;
    target.mIntruderShootNotCaptureTv = null;
    target.mIntruderShootNotCaptureIv = null;
    target.mIntruderShootNotCaptureGroup = null;
    target.mIntruderShootNotCaptureExplanationTv = null;
    target.mIntruderShootNotCaptureExplanationGroup = null;
    target.mAccountInfoCanNotUpdateTv = null;
    target.mAccountInfoCanNotUpdateIv = null;
    target.mAccountInfoCanNotUpdateGroup = null;
    target.mAccountInfoCanNotUpdateExplanationTv = null;
    target.mAccountInfoCanNotUpdateExplanationGroup = null;
    target.mUnableUninstallIv = null;
    target.mUnableUninstallTv = null;
    target.mUnableUninstallGroup = null;
    target.mUnableUninstallExplanationTv = null;
    target.mUnableUninstallExplanationGroup = null;
    target.mRequestRootPermissionFailedIv = null;
    target.mRequestRootPermissionFailedTv = null;
    target.mRequestRootPermissionFailedGroup = null;
    target.mRequestRootPermissionFailedExplanationTv = null;
    target.mRequestRootPermissionFailedExplanationGroup = null;

    // The anonymous listeners hold the target, so each one is removed before its view reference is
    // dropped.
    intruderShootNotCaptureGroupView.setOnClickListener(null);
    intruderShootNotCaptureGroupView = null;
    accountInfoCanNotUpdateGroupView.setOnClickListener(null);
    accountInfoCanNotUpdateGroupView = null;
    unableUninstallGroupView.setOnClickListener(null);
    unableUninstallGroupView = null;
    requestRootPermissionFailedGroupView.setOnClickListener(null);
    requestRootPermissionFailedGroupView = null;
  }
}
