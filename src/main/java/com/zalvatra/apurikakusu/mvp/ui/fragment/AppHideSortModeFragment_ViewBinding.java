/*
 * Binds an AppHideSortModeFragment to its inflated layout. The constructor looks up five required
 * views by id into the fragment's fields, routes the floating button's clicks to onViewClicked,
 * and resolves one color. unbind reverses this and may run only once; a second call throws
 * IllegalStateException.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class AppHideSortModeFragment_ViewBinding implements Unbinder {
    private AppHideSortModeFragment target;

    /**
     * The button is kept here as well so unbind can still detach its listener after the fragment's
     * fields are nulled.
     */
    private View fabBtnView;

    @UiThread
    public AppHideSortModeFragment_ViewBinding(final AppHideSortModeFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ox, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.o_, "field 'mProgressGroup'", LinearLayout.class);
        // findRequiredView throws if the id is absent, naming the field in its message; the one
        // found view is both cast into mFabBtn and given the listener.
        view = Utils.findRequiredView(source, R.id.f_, "field 'mFabBtn' and method 'onViewClicked'");
        target.mFabBtn = Utils.castView(view, R.id.f_, "field 'mFabBtn'", FloatingActionButton.class);
        fabBtnView = view;
        // The debouncing listener ignores a further click that arrives before the current one has
        // been handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.bo, "field 'mBackground'", FrameLayout.class);
        target.mProgressMsgTv = Utils.findRequiredViewAsType(source, R.id.ob, "field 'mProgressMsgTv'", TextView.class);

        Context context = source.getContext();
        // The color is resolved once at bind time; unbind leaves it, since it is an int and holds
        // no view.
        target.mTextColorBlack = ContextCompat.getColor(context, R.color.c0);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppHideSortModeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgressGroup = null;
        target.mFabBtn = null;
        target.mBackground = null;
        target.mProgressMsgTv = null;

        // Clearing the listener stops the button from keeping a reference to the fragment through
        // the anonymous class.
        this.fabBtnView.setOnClickListener(null);
        this.fabBtnView = null;
    }
}
