/*
 * Connects AboutActivity to its layout: the constructor looks up each required view by id, assigns
 * the activity's annotated fields and gives six views debouncing click listeners that all forward
 * to onViewClicked. References to the click-bound views are kept so that unbind can later detach
 * their listeners. unbind also nulls every field it assigned, and it may be called only once per
 * binding.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the activity's fields. It is set to null there, which makes a
   * second unbind throw.
   */
  private AboutActivity target;

  /**
   * Each click-bound view is stored only so that unbind can remove its listener.
   */
  private View versionUpdateView;
  private View subscribeNumberGroupView;
  private View userAgreementView;
  private View privacyPolicyView;
  private View contactUsView;
  private View shareView;

  @UiThread public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing from source or the
    // view has a different type, quoting the description string. A layout lacking any of these ids
    // therefore fails at bind time.
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.u5, "field 'mVersionTv'", TextView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.cx, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mSloganTv = Utils.findRequiredViewAsType(source, R.id.qr, "field 'mSloganTv'", TextView.class);
    target.mDividerView = Utils.findRequiredView(source, R.id.ec, "field 'mDividerView'");
    // Views with both a field and a click handler are found once, cast for the field, then given a
    // listener. Views used only for clicks skip the cast.
    view = Utils.findRequiredView(source, R.id.u6, "field 'mVersionUpdateTv' and method 'onViewClicked'");
    target.mVersionUpdateTv = Utils.castView(view, R.id.u6, "field 'mVersionUpdateTv'", TextView.class);
    versionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserAgreementGroup = Utils.findRequiredViewAsType(source, R.id.u3, "field 'mUserAgreementGroup'", LinearLayout.class);
    target.mSubscriberTv = Utils.findRequiredViewAsType(source, R.id.rk, "field 'mSubscriberTv'", TextView.class);
    target.mSubscribeNumberDividerView = Utils.findRequiredView(source, R.id.rh, "field 'mSubscribeNumberDividerView'");
    view = Utils.findRequiredView(source, R.id.ri, "field 'mSubscribeNumberGroup' and method 'onViewClicked'");
    target.mSubscribeNumberGroup = Utils.castView(view, R.id.ri, "field 'mSubscribeNumberGroup'", RelativeLayout.class);
    subscribeNumberGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.u4, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.o2, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d7, "method 'onViewClicked'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    AboutActivity target = this.target;
    // target is cleared before the fields are reset, so a repeated unbind fails on this check
    // rather than touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTv = null;
    target.mCollapsingToolbar = null;
    target.mSloganTv = null;
    target.mDividerView = null;
    target.mVersionUpdateTv = null;
    target.mUserAgreementGroup = null;
    target.mSubscriberTv = null;
    target.mSubscribeNumberDividerView = null;
    target.mSubscribeNumberGroup = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    versionUpdateView.setOnClickListener(null);
    versionUpdateView = null;
    subscribeNumberGroupView.setOnClickListener(null);
    subscribeNumberGroupView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
