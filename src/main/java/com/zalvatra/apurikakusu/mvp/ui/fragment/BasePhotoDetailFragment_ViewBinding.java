/*
 * Binds the PhotoView with id nx into the fragment, failing if the root lacks it, and unbind
 * clears it again. A second unbind throws because target is already null.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalvatra.apurikakusu.R;

public class BasePhotoDetailFragment_ViewBinding implements Unbinder {
    private BasePhotoDetailFragment target;

    @UiThread
    public BasePhotoDetailFragment_ViewBinding(BasePhotoDetailFragment target, View source) {
        this.target = target;

        // Any subclass layout bound here must include a PhotoView with id nx.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.nx, "field 'mPhotoView'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePhotoDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
    }
}
