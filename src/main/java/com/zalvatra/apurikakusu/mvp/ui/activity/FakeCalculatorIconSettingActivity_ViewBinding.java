/*
 * Connects the three views of FakeCalculatorIconSettingActivity by id and sends clicks on both
 * buttons to its onViewClicked; unbind reverses this. The two button views are kept in fields so
 * their listeners can be removed later.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class FakeCalculatorIconSettingActivity_ViewBinding implements Unbinder {
  private FakeCalculatorIconSettingActivity target;

  private View openFakeIconView;

  private View closeFakeIconView;

  @UiThread
  public FakeCalculatorIconSettingActivity_ViewBinding(final FakeCalculatorIconSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type. The quoted text
    // names the field in that error.
    target.mFakeIconLogoIv = Utils.findRequiredViewAsType(source, R.id.fo, "field 'mFakeIconLogoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mn, "field 'mOpenFakeIconBtn' and method 'onViewClicked'");
    // castView checks that the view found for the open button really is a Button.
    target.mOpenFakeIconBtn = Utils.castView(view, R.id.mn, "field 'mOpenFakeIconBtn'", Button.class);
    openFakeIconView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a quick double tap is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cs, "field 'mCloseFakeIconBtn' and method 'onViewClicked'");
    target.mCloseFakeIconBtn = Utils.castView(view, R.id.cs, "field 'mCloseFakeIconBtn'", Button.class);
    closeFakeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeCalculatorIconSettingActivity target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeIconLogoIv = null;
    target.mOpenFakeIconBtn = null;
    target.mCloseFakeIconBtn = null;

    // Listeners are detached before the references are dropped, so the buttons no longer reach the
    // activity.
    openFakeIconView.setOnClickListener(null);
    openFakeIconView = null;
    closeFakeIconView.setOnClickListener(null);
    closeFakeIconView = null;
  }
}
