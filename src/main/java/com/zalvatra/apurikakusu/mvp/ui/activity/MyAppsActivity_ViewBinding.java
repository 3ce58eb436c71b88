/*
 * Binds the activity's RecyclerView field from a view tree and clears it on unbind; each binding
 * instance can be unbound only once.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class MyAppsActivity_ViewBinding implements Unbinder {

    private MyAppsActivity boundActivity;

    @UiThread
    public MyAppsActivity_ViewBinding(MyAppsActivity myAppsActivity, View source) {
        boundActivity = myAppsActivity;
        // Throws, naming this field, if no view has this id or the view is not a RecyclerView.
        myAppsActivity.mMyAppsRecyclerView = Utils.findRequiredViewAsType(source, R.id.le, "field 'mMyAppsRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAppsActivity myAppsActivity = boundActivity;
        // A second unbind finds the reference already cleared and throws.
        if (myAppsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundActivity = null;

        myAppsActivity.mMyAppsRecyclerView = null;
    }
}
