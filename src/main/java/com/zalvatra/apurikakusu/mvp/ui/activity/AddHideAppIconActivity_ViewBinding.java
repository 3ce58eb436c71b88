/*
 * Connects an AddHideAppIconActivity to its inflated layout: the constructor finds the tab strip,
 * pager and floating button under the given root, writes them into the activity's fields, and
 * sends button taps to the activity's no-argument onClick. unbind undoes this and may run only
 * once.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class AddHideAppIconActivity_ViewBinding implements Unbinder {
  private AddHideAppIconActivity target;

  private View fabBtnView;

  @UiThread
  public AddHideAppIconActivity_ViewBinding(final AddHideAppIconActivity target, View source) {
    this.target = target;

    View view;
    target.mTab = Utils.findRequiredViewAsType(source, R.id.s6, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vc, "field 'mViewPager'", ViewPager.class);
    // Fetched as a plain View first so the same instance can be cast into mFabBtn and also kept in
    // fabBtnView for detaching the listener later.
    view = Utils.findRequiredView(source, R.id.f_, "field 'mFabBtn' and method 'onClick'");
    target.mFabBtn = Utils.castView(view, R.id.f_, "field 'mFabBtn'", FloatingActionButton.class);
    fabBtnView = view;
    // The debouncing listener ignores a second tap that arrives before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHideAppIconActivity target = this.target;
    // A second unbind call throws here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
    target.mFabBtn = null;

    fabBtnView.setOnClickListener(null);
    fabBtnView = null;
  }
}
