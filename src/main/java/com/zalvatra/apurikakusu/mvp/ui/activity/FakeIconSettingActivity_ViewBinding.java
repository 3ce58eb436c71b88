/*
 * Connects the three views of FakeIconSettingActivity by id and sends clicks on both buttons to
 * its onViewClicked; unbind clears the fields and listeners again. The button views are kept so
 * their listeners can be removed.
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

public class FakeIconSettingActivity_ViewBinding implements Unbinder {
  private FakeIconSettingActivity target;

  private View openFakeIconView;

  private View closeFakeIconView;

  @UiThread
  public FakeIconSettingActivity_ViewBinding(final FakeIconSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout, naming the field in the
    // message.
    target.mFakeIconLogoIv = Utils.findRequiredViewAsType(source, R.id.fo, "field 'mFakeIconLogoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mn, "field 'mOpenFakeIconBtn' and method 'onViewClicked'");
    // castView fails if the view with this id is not a Button.
    target.mOpenFakeIconBtn = Utils.castView(view, R.id.mn, "field 'mOpenFakeIconBtn'", Button.class);
    openFakeIconView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts FakeSettingActivity
    // only once.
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
    FakeIconSettingActivity target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeIconLogoIv = null;
    target.mOpenFakeIconBtn = null;
    target.mCloseFakeIconBtn = null;

    // Listeners are detached before the views are dropped, so the buttons no longer reach the
    // activity.
    openFakeIconView.setOnClickListener(null);
    openFakeIconView = null;
    closeFakeIconView.setOnClickListener(null);
    closeFakeIconView = null;
  }
}
