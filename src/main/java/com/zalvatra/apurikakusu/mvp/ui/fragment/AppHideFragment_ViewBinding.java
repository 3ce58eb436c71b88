/*
 * Binds AppHideFragment's views and one colour from the inflated root, routes floating button taps
 * to onViewClicked, and undoes all of this in unbind. The button's view is kept in fabView so
 * unbind can remove the listener, which holds the fragment through the final target parameter.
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
import com.zalvatra.apurikakusu.widgets.SideBar;

public class AppHideFragment_ViewBinding implements Unbinder {
    private AppHideFragment target;

    private View fabView;

    @UiThread
    public AppHideFragment_ViewBinding(final AppHideFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.op, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.o5, "field 'mProgressGroup'", LinearLayout.class);
        // The view is first looked up untyped, so the same reference serves both the click
        // listener and the cast to FloatingActionButton.
        View view = Utils.findRequiredView(source, R.id.fl, "field 'mFabBtn' and method 'onViewClicked'");
        target.mFabBtn = Utils.castView(view, R.id.fl, "field 'mFabBtn'", FloatingActionButton.class);
        fabView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread
        // re-enables it, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.bn, "field 'mBackground'", FrameLayout.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.qo, "field 'mSideBar'", SideBar.class);
        target.mProgressMsgTv = Utils.findRequiredViewAsType(source, R.id.o7, "field 'mProgressMsgTv'", TextView.class);

        Context context = source.getContext();
        // Resolved once at bind time, from colour resource nm against the source view's context.
        target.mTextColorBlack = ContextCompat.getColor(context, R.color.nm);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppHideFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgressGroup = null;
        target.mFabBtn = null;
        target.mBackground = null;
        target.mSideBar = null;
        target.mProgressMsgTv = null;

        // Detaching the listener releases the fragment reference captured by the anonymous class,
        // and fabView is then cleared as well.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
