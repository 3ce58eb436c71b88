/*
 * Connects a BaseGesturePasswordActivityN to its layout: it fills the activity's widget fields
 * (pattern view, titles, background, password and fingerprint groups) from the root view, and
 * routes taps on the forget-password text, number-unlock text and theme icon to
 * onViewClicked(View). unbind clears all of it and may run only once.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.zalvatra.apurikakusu.R;

public class BaseGesturePasswordActivityN_ViewBinding implements Unbinder {
  private BaseGesturePasswordActivityN target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners.
   */
  private View forgetPasswordView;

  private View numberUnlockView;

  private View changeThemeView;

  @UiThread
  public BaseGesturePasswordActivityN_ViewBinding(final BaseGesturePasswordActivityN target,
      View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the field and the click listener share one
    // instance; a missing g3 or a view that is not a TextView throws here.
    view = Utils.findRequiredView(source, R.id.g3, "field 'mForgetPasswordTv' and method 'onViewClicked'");
    target.mForgetPasswordTv = Utils.castView(view, R.id.g3, "field 'mForgetPasswordTv'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The same handler receives all three clicks, so it must branch on the clicked view's ID.
        target.onViewClicked(clickedView);
      }
    });
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.nn, "field 'mPatternLockView'", PatternLockView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.t8, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mk, "field 'mNumberUnlockTv' and method 'onViewClicked'");
    target.mNumberUnlockTv = Utils.castView(view, R.id.mk, "field 'mNumberUnlockTv'", TextView.class);
    numberUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The IDs bo, ci, nh, fs, t4, g3 and t8 also appear in the number-password binding, so both
    // layouts must define them with matching view types.
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.bo, "field 'mBackground'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ci, "field 'mChangeThemeIv' and method 'onViewClicked'");
    target.mChangeThemeIv = Utils.castView(view, R.id.ci, "field 'mChangeThemeIv'", ImageView.class);
    changeThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPasswordGroup = Utils.findRequiredViewAsType(source, R.id.nh, "field 'mPasswordGroup'", LinearLayout.class);
    target.mFingerprintGroup = Utils.findRequiredViewAsType(source, R.id.fs, "field 'mFingerprintGroup'", LinearLayout.class);
    target.mTitleFingerprintTv = Utils.findRequiredViewAsType(source, R.id.t4, "field 'mTitleFingerprintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGesturePasswordActivityN target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a second unbind throws at the check above instead of clearing
    // the fields again.
    this.target = null;

    target.mForgetPasswordTv = null;
    target.mPatternLockView = null;
    target.mTitleTv = null;
    target.mNumberUnlockTv = null;
    target.mBackground = null;
    target.mChangeThemeIv = null;
    target.mPasswordGroup = null;
    target.mFingerprintGroup = null;
    target.mTitleFingerprintTv = null;

    // Detaching each listener here drops its hold on the activity.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    numberUnlockView.setOnClickListener(null);
    numberUnlockView = null;
    changeThemeView.setOnClickListener(null);
    changeThemeView = null;
  }
}
