/*
 * Binds the fragment's three views from the inflated root and clears them again. unbind may run
 * only once, because a second call finds target null and throws.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.widgets.SideBar;

public class AddHideAppSubFragment_ViewBinding implements Unbinder {
    private AddHideAppSubFragment target;

    @UiThread
    public AddHideAppSubFragment_ViewBinding(AddHideAppSubFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and it
        // names the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.op, "field 'mRecyclerView'", RecyclerView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.qo, "field 'mSideBar'", SideBar.class);
        target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.o5, "field 'mProgressGroup'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddHideAppSubFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of clearing the fields
        // twice.
        this.target = null;

        target.mRecyclerView = null;
        target.mSideBar = null;
        target.mProgressGroup = null;
    }
}
