/*
 * Connects a BaseNumberPasswordActivityN to its layout: it stores the keypad table, four radio
 * buttons, their group, titles, background and the password and fingerprint groups into the
 * activity's fields, and routes taps on the forget-password text, gesture-unlock text and theme
 * icon to onViewClicked(View). unbind reverses this and can run only once.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;
import com.rey.material.widget.RadioButton;

public class BaseNumberPasswordActivityN_ViewBinding implements Unbinder {
  private BaseNumberPasswordActivityN target;

  /**
   * Kept only so unbind can remove the listeners from these three views.
   */
  private View forgetPasswordView;

  private View gestureUnlockView;

  private View changeThemeView;

  @UiThread
  public BaseNumberPasswordActivityN_ViewBinding(final BaseNumberPasswordActivityN target,
      View source) {
    this.target = target;

    View view;
    // The keypad table is only stored; no listener is set on it or on its children in this
    // binding.
    target.mNumberKeyboardTlyt = Utils.findRequiredViewAsType(source, R.id.mg, "field 'mNumberKeyboardTlyt'", TableLayout.class);
    // The four radio buttons are the rey material widget type, not android.widget, and each has
    // its own ID; a layout using the platform RadioButton would fail this type check.
    target.mPasswordRbtn1 = Utils.findRequiredViewAsType(source, R.id.ni, "field 'mPasswordRbtn1'", RadioButton.class);
    target.mPasswordRbtn2 = Utils.findRequiredViewAsType(source, R.id.nj, "field 'mPasswordRbtn2'", RadioButton.class);
    target.mPasswordRbtn3 = Utils.findRequiredViewAsType(source, R.id.nk, "field 'mPasswordRbtn3'", RadioButton.class);
    target.mPasswordRbtn4 = Utils.findRequiredViewAsType(source, R.id.nl, "field 'mPasswordRbtn4'", RadioButton.class);
    target.mPasswordRbtnGroup = Utils.findRequiredViewAsType(source, R.id.nm, "field 'mPasswordRbtnGroup'", LinearLayout.class);
    // g3, t8, bo, ci, nh, fs and t4 are the same IDs the gesture binding uses, so the two password
    // layouts must agree on them and on their view types.
    view = Utils.findRequiredView(source, R.id.g3, "field 'mForgetPasswordTv' and method 'onViewClicked'");
    target.mForgetPasswordTv = Utils.castView(view, R.id.g3, "field 'mForgetPasswordTv'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.t8, "field 'mTitleTv'", TextView.class);
    // Where the gesture screen binds number unlock, this screen binds gesture unlock via g9; both
    // send the tapped view to onViewClicked.
    view = Utils.findRequiredView(source, R.id.g9, "field 'mGestureUnlockTv' and method 'onViewClicked'");
    target.mGestureUnlockTv = Utils.castView(view, R.id.g9, "field 'mGestureUnlockTv'", TextView.class);
    gestureUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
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
    BaseNumberPasswordActivityN target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.mNumberKeyboardTlyt = null;
    target.mPasswordRbtn1 = null;
    target.mPasswordRbtn2 = null;
    target.mPasswordRbtn3 = null;
    target.mPasswordRbtn4 = null;
    target.mPasswordRbtnGroup = null;
    target.mForgetPasswordTv = null;
    target.mTitleTv = null;
    target.mGestureUnlockTv = null;
    target.mBackground = null;
    target.mChangeThemeIv = null;
    target.mPasswordGroup = null;
    target.mFingerprintGroup = null;
    target.mTitleFingerprintTv = null;

    // Removing each listener breaks the reference from the view back to the activity.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    gestureUnlockView.setOnClickListener(null);
    gestureUnlockView = null;
    changeThemeView.setOnClickListener(null);
    changeThemeView = null;
  }
}
