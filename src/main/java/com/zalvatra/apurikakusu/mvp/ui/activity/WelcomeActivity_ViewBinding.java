/*
 * Binds the views of the welcome layout to fields of a WelcomeActivity and sends clicks on seven
 * of them to its onClick method. The constructor looks up each view in source by id, casts it to
 * the field's type and stores it on the target. For each clickable view it also keeps its own
 * reference and attaches a debounced listener. unbind reverses all of this by nulling the
 * activity's view fields and detaching the listeners. It may run only once per binding, because a
 * second call throws IllegalStateException.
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

public class WelcomeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which marks the bindings as cleared.
     */
    private WelcomeActivity target;

    /**
     * The clickable views are held here as well as on the target, so unbind can still reach them
     * to remove their listeners after the target's fields have been nulled.
     */
    private View loginOrRegisterView;
    private View showPasswordView;
    private View loginView;
    private View userAgreementView;
    private View privacyPolicyView;
    private View forgetPasswordView;
    private View cancelView;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent from source or the view has another
        // type. The quoted description names the field in that error.
        target.mLogoOuterIv = Utils.findRequiredViewAsType(source, R.id.ip, "field 'mLogoOuterIv'", ImageView.class);
        target.mLogoInnerIv = Utils.findRequiredViewAsType(source, R.id.in, "field 'mLogoInnerIv'", ImageView.class);
        target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.sr, "field 'mTitleGroup'", LinearLayout.class);
        target.mSloganTv = Utils.findRequiredViewAsType(source, R.id.qr, "field 'mSloganTv'", TextView.class);
        // A clickable view is looked up once as a plain View. That one reference is cast into the
        // field, saved for unbind and given a listener, and the description names both the field
        // and the method.
        view = Utils.findRequiredView(source, R.id.ih, "field 'mLoginOrRegisterBtn' and method 'onClick'");
        target.mLoginOrRegisterBtn = Utils.castView(view, R.id.ih, "field 'mLoginOrRegisterBtn'", Button.class);
        loginOrRegisterView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call the same onClick with the clicked view, so the activity
                // must tell them apart by the view's id.
                target.onClick(v);
            }
        });
        target.mLoginOrRegisterDescGroup = Utils.findRequiredViewAsType(source, R.id.ii, "field 'mLoginOrRegisterDescGroup'", FrameLayout.class);
        target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.f4, "field 'mEmailEt'", MaterialEditText.class);
        target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.nc, "field 'mPasswordEt'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.qn, "field 'mShowPasswordIv' and method 'onClick'");
        target.mShowPasswordIv = Utils.castView(view, R.id.qn, "field 'mShowPasswordIv'", ImageView.class);
        showPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLogoGroup = Utils.findRequiredViewAsType(source, R.id.im, "field 'mLogoGroup'", LinearLayout.class);
        target.mTitleSloganGroup = Utils.findRequiredViewAsType(source, R.id.ss, "field 'mTitleSloganGroup'", LinearLayout.class);
        target.mEmailPasswordGroup = Utils.findRequiredViewAsType(source, R.id.f5, "field 'mEmailPasswordGroup'", LinearLayout.class);
        target.mLoginOrRegisterPb = Utils.findRequiredViewAsType(source, R.id.ik, "field 'mLoginOrRegisterPb'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.il, "field 'mLoginTv' and method 'onClick'");
        target.mLoginTv = Utils.castView(view, R.id.il, "field 'mLoginTv'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mWelcomeDescGroup = Utils.findRequiredViewAsType(source, R.id.un, "field 'mWelcomeDescGroup'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.u4, "field 'mUserAgreementTv' and method 'onClick'");
        target.mUserAgreementTv = Utils.castView(view, R.id.u4, "field 'mUserAgreementTv'", TextView.class);
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.o2, "field 'mPrivacyPolicyTv' and method 'onClick'");
        target.mPrivacyPolicyTv = Utils.castView(view, R.id.o2, "field 'mPrivacyPolicyTv'", TextView.class);
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRegisterDescGroup = Utils.findRequiredViewAsType(source, R.id.or, "field 'mRegisterDescGroup'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.gd, "field 'mForgetPasswordTv' and method 'onClick'");
        target.mForgetPasswordTv = Utils.castView(view, R.id.gd, "field 'mForgetPasswordTv'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ca, "field 'mCancelIv' and method 'onClick'");
        target.mCancelIv = Utils.castView(view, R.id.ca, "field 'mCancelIv'", ImageView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEmailUseExplanationTv = Utils.findRequiredViewAsType(source, R.id.f6, "field 'mEmailUseExplanationTv'", TextView.class);
        target.mPrivacyPolicy2Tv = Utils.findRequiredViewAsType(source, R.id.o1, "field 'mPrivacyPolicy2Tv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local first, because the field is cleared before the activity's views are
        // released.
        WelcomeActivity target = this.target;
        // A second unbind, or an unbind after clearing, ends here with an exception instead of
        // failing on null fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the activity's references means any use of these fields after unbind sees null.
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

        // Each listener holds the target, so it is detached first and the view no longer keeps the
        // activity reachable.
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
