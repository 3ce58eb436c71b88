/*
 * Connects SelectEncryptFileActivity to its layout: it fills the recycler, floating-button and
 * progress-group fields and sends floating-button clicks to onClick(). unbind() undoes this once
 * and throws if called again.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class SelectEncryptFileActivity_ViewBinding implements Unbinder {
    private SelectEncryptFileActivity target;

    private View view2131296488;

    @UiThread
    public SelectEncryptFileActivity_ViewBinding(final SelectEncryptFileActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.op, "field 'mRecyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click binding, and the view is kept so unbind()
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.fl, "field 'mFabBtn' and method 'onClick'");
        target.mFabBtn = Utils.castView(view, R.id.fl, "field 'mFabBtn'", FloatingActionButton.class);
        view2131296488 = view;
        // The listener is debounced, so a quick double tap calls onClick() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.o5, "field 'mProgressGroup'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectEncryptFileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.mFabBtn = null;
        target.mProgressGroup = null;
        // Detaching the listener drops the anonymous class's reference to the activity.
        view2131296488.setOnClickListener(null);
        view2131296488 = null;
    }
}
