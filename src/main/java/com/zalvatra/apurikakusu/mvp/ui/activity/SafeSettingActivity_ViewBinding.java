/*
 * Connects SafeSettingActivity to its layout: it fills the activity's three view fields and routes
 * clicks on five rows to its onClick(View). Each clicked view is kept so unbind() can detach it.
 * Every lookup is required, so a layout missing any of these ids fails here at construction rather
 * than later with a null field. unbind() may run only once; it clears the fields and listeners so
 * the views no longer reference the activity.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class SafeSettingActivity_ViewBinding implements Unbinder {
    private SafeSettingActivity target;

    /**
     * Holds the view found for R.id.g5, kept only so unbind() can remove its listener. The four
     * fields below do the same for g7, pn, tr and q_.
     */
    private View view2131296508;
    private View view2131296510;
    private View view2131296860;
    private View view2131297012;
    private View view2131296883;

    @UiThread
    public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup also checks the found view's type, so a layout with a different widget under
        // the id throws instead of assigning.
        target.mFingerprintLockSwitch = Utils.findRequiredViewAsType(source, R.id.g6, "field 'mFingerprintLockSwitch'", Switch.class);
        target.mCurrentScreenOffActionTv = Utils.findRequiredViewAsType(source, R.id.dp, "field 'mCurrentScreenOffActionTv'", TextView.class);
        target.mFingerprintShowSwitch = Utils.findRequiredViewAsType(source, R.id.g8, "field 'mFingerprintShowSwitch'", Switch.class);
        view = Utils.findRequiredView(source, R.id.g5, "method 'onClick'");
        view2131296508 = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // being handled, so a quick double tap on a row reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five rows share this onClick, which tells them apart by view id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.g7, "method 'onClick'");
        view2131296510 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pn, "method 'onClick'");
        view2131296860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tr, "method 'onClick'");
        view2131297012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.q_, "method 'onClick'");
        view2131296883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SafeSettingActivity target = this.target;
        // target is nulled on the first call, so a second unbind() throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mFingerprintLockSwitch = null;
        target.mCurrentScreenOffActionTv = null;
        target.mFingerprintShowSwitch = null;
        // Removing the listeners drops the anonymous classes that capture target, so detached
        // views cannot call back into the activity.
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
        view2131296510.setOnClickListener(null);
        view2131296510 = null;
        view2131296860.setOnClickListener(null);
        view2131296860 = null;
        view2131297012.setOnClickListener(null);
        view2131297012 = null;
        view2131296883.setOnClickListener(null);
        view2131296883 = null;
    }
}
