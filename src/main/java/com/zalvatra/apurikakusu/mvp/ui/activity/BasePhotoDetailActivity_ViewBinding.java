/*
 * Binds BasePhotoDetailActivity's pager and pull-back layout from a source view by their ids,
 * requiring each view to exist with the expected type. unbind clears both fields and the stored
 * target.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.widgets.PhotoViewPager;
import com.zalvatra.apurikakusu.widgets.PullBackLayout;

public class BasePhotoDetailActivity_ViewBinding implements Unbinder {
  private BasePhotoDetailActivity target;

  @UiThread
  public BasePhotoDetailActivity_ViewBinding(BasePhotoDetailActivity target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.ud, "field 'mViewpager'", PhotoViewPager.class);
    target.mPullBackLayout = Utils.findRequiredViewAsType(source, R.id.o_, "field 'mPullBackLayout'", PullBackLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePhotoDetailActivity target = this.target;
    // A second unbind call fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mPullBackLayout = null;
  }
}
