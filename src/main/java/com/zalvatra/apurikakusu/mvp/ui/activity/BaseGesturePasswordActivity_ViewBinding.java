/*
 * Binds the gesture screen's view fields from the layout and routes clicks on the forget,
 * number-unlock and theme views to onViewClicked. The constructor looks up each required id, casts
 * it to the field type and keeps the three clickable views so unbind can detach their listeners.
 * unbind nulls every bound field and listener reference; a second call throws
 * IllegalStateException because target is already null.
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

public class BaseGesturePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which also marks the binding as already cleared.
     */
    private BaseGesturePasswordActivity target;

    private View forgetPasswordView;
    private View numberUnlockView;
    private View changeThemeView;

    @UiThread
    public BaseGesturePasswordActivity_ViewBinding(final BaseGesturePasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is missing, so the layout
        // must contain every bound id.
        view = Utils.findRequiredView(source, R.id.gd, "field 'mForgetPasswordTv' and method 'onViewClicked'");
        target.mForgetPasswordTv = Utils.castView(view, R.id.gd, "field 'mForgetPasswordTv'", TextView.class);
        forgetPasswordView = view;
        // DebouncingOnClickListener ignores a second click arriving in quick succession, so rapid
        // taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.nj, "field 'mPatternLockView'", PatternLockView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.su, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mh, "field 'mNumberUnlockTv' and method 'onViewClicked'");
        target.mNumberUnlockTv = Utils.castView(view, R.id.mh, "field 'mNumberUnlockTv'", TextView.class);
        numberUnlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.bn, "field 'mBackground'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.cg, "field 'mChangeThemeIv' and method 'onViewClicked'");
        target.mChangeThemeIv = Utils.castView(view, R.id.cg, "field 'mChangeThemeIv'", ImageView.class);
        changeThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mPasswordGroup = Utils.findRequiredViewAsType(source, R.id.nd, "field 'mPasswordGroup'", LinearLayout.class);
        target.mFingerprintGroup = Utils.findRequiredViewAsType(source, R.id.g3, "field 'mFingerprintGroup'", LinearLayout.class);
        target.mTitleFingerprintTv = Utils.findRequiredViewAsType(source, R.id.sq, "field 'mTitleFingerprintTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseGesturePasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeated call fails at once instead of unbinding again.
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

        // Removing the listeners drops their references to target, which the anonymous listener
        // classes capture.
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        numberUnlockView.setOnClickListener(null);
        numberUnlockView = null;
        changeThemeView.setOnClickListener(null);
        changeThemeView = null;
    }
}
