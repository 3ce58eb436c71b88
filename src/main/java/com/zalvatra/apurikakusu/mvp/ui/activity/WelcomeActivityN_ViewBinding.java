/*
 * Binds a WelcomeActivityN to its layout. The constructor looks up each required view under a
 * source root, casts it and stores it in the activity's fields. It also hooks seven clickable
 * views to the activity's single onClick handler through debouncing listeners. Those seven views
 * are kept here so that unbind can detach the listeners later. Construction runs on the UI thread
 * before the fields are used, and unbind works only once: it nulls every bound activity field,
 * clears the seven listeners and then refuses further calls.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class WelcomeActivityN_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null in unbind, which is how a second unbind call is
   * detected.
   */
  private WelcomeActivityN target;

  /**
   * These seven View fields exist only so unbind can remove the click listeners installed on them,
   * one field per clickable view.
   */
  private View loginOrRegisterView;

  private View showPasswordView;

  private View loginView;

  private View userAgreementView;

  private View privacyPolicyView;

  private View forgetPasswordView;

  private View cancelView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes the Utils call throw,
   * so construction fails rather than leaving a field null. The quoted strings only name the field
   * or method for that error message.
   */
  @UiThread
  public WelcomeActivityN_ViewBinding(final WelcomeActivityN target, View source) {
    this.target = target;

    target.mLogoOuterIv = Utils.findRequiredViewAsType(source, R.id.im, "field 'mLogoOuterIv'", ImageView.class);
    target.mLogoInnerIv = Utils.findRequiredViewAsType(source, R.id.ik, "field 'mLogoInnerIv'", ImageView.class);
    target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.t5, "field 'mTitleGroup'", LinearLayout.class);
    target.mSloganTv = Utils.findRequiredViewAsType(source, R.id.qz, "field 'mSloganTv'", TextView.class);
    // Reused for each clickable view: it is found once as a plain View, then cast for the typed
    // activity field and kept uncast in this binding for listener cleanup.
    View view;
    view = Utils.findRequiredView(source, R.id.ie, "field 'mLoginOrRegisterBtn' and method 'onClick'");
    target.mLoginOrRegisterBtn = Utils.castView(view, R.id.ie, "field 'mLoginOrRegisterBtn'", Button.class);
    loginOrRegisterView = view;
    // All seven listeners forward to the same target.onClick, so the activity must tell clicks
    // apart by the view it receives. DebouncingOnClickListener ignores further clicks until it
    // re-enables itself after handling one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoginOrRegisterDescGroup = Utils.findRequiredViewAsType(source, R.id.ig, "field 'mLoginOrRegisterDescGroup'", FrameLayout.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.er, "field 'mEmailEt'", MaterialEditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.ng, "field 'mPasswordEt'", MaterialEditText.class);
    // This follows the same pattern as the login-or-register button: the password toggle icon both
    // fills a typed field and routes its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.qv, "field 'mShowPasswordIv' and method 'onClick'");
    target.mShowPasswordIv = Utils.castView(view, R.id.qv, "field 'mShowPasswordIv'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLogoGroup = Utils.findRequiredViewAsType(source, R.id.ij, "field 'mLogoGroup'", LinearLayout.class);
    target.mTitleSloganGroup = Utils.findRequiredViewAsType(source, R.id.t6, "field 'mTitleSloganGroup'", LinearLayout.class);
    target.mEmailPasswordGroup = Utils.findRequiredViewAsType(source, R.id.es, "field 'mEmailPasswordGroup'", LinearLayout.class);
    target.mLoginOrRegisterPb = Utils.findRequiredViewAsType(source, R.id.ih, "field 'mLoginOrRegisterPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ii, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.ii, "field 'mLoginTv'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWelcomeDescGroup = Utils.findRequiredViewAsType(source, R.id.vi, "field 'mWelcomeDescGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.v4, "field 'mUserAgreementTv' and method 'onClick'");
    target.mUserAgreementTv = Utils.castView(view, R.id.v4, "field 'mUserAgreementTv'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.o7, "field 'mPrivacyPolicyTv' and method 'onClick'");
    target.mPrivacyPolicyTv = Utils.castView(view, R.id.o7, "field 'mPrivacyPolicyTv'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRegisterDescGroup = Utils.findRequiredViewAsType(source, R.id.oz, "field 'mRegisterDescGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.g3, "field 'mForgetPasswordTv' and method 'onClick'");
    target.mForgetPasswordTv = Utils.castView(view, R.id.g3, "field 'mForgetPasswordTv'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last clickable view; the two views bound after it are display-only and get no
    // listener.
    view = Utils.findRequiredView(source, R.id.cb, "field 'mCancelIv' and method 'onClick'");
    target.mCancelIv = Utils.castView(view, R.id.cb, "field 'mCancelIv'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEmailUseExplanationTv = Utils.findRequiredViewAsType(source, R.id.eu, "field 'mEmailUseExplanationTv'", TextView.class);
    target.mPrivacyPolicy2Tv = Utils.findRequiredViewAsType(source, R.id.o6, "field 'mPrivacyPolicy2Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so it can be cleared before the rest of the teardown; once it
    // is null, any later unbind call hits the exception on the next line.
    WelcomeActivityN target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they are not held after the layout
    // goes away; code reading these fields afterwards sees null.
    target.mLogoOuterIv = null;
    target.mLogoInnerIv = null;
    target.mTitleGroup = null;
    target.mSloganTv = null;
    target.mLoginOrRegisterBtn = null;
    target.mLoginOrRegisterDescGroup = null;
    target.mEmailEt = null;
    target.mPasswordEt = null;
    target.mShowPasswordIv = null;
    target.mLogoGroup = null;
    target.mTitleSloganGroup = null;
    target.mEmailPasswordGroup = null;
    target.mLoginOrRegisterPb = null;
    target.mLoginTv = null;
    target.mWelcomeDescGroup = null;
    target.mUserAgreementTv = null;
    target.mPrivacyPolicyTv = null;
    target.mRegisterDescGroup = null;
    target.mForgetPasswordTv = null;
    target.mCancelIv = null;
    target.mEmailUseExplanationTv = null;
    target.mPrivacyPolicy2Tv = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping it reachable. These fields are non-null here because the constructor either set all
    // seven or threw.
    loginOrRegisterView.setOnClickListener(null);
    loginOrRegisterView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
