/*
 * Binds AppHideSettingActivity to its views: the constructor fills five fields and gives six views
 * a debouncing click listener that forwards to target.onClick, and unbind nulls the fields and
 * detaches those listeners. The constructor needs a source view that holds every listed id, or the
 * lookups fail, and unbind works once.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

/**
 * The view binding of AppHideSettingActivity's @BindView fields and @OnClick rows.
 */
public class AppHideSettingActivity_ViewBinding implements Unbinder {
  /**
   * R.id.h6 is also bound as mHideModeGroup, so that row both fills a field and forwards its
   * click; clickViews[i] holds the view for CLICK_IDS[i].
   */
  private static final int[] CLICK_IDS = {R.id.bm, R.id.qf, R.id.h6, R.id.gy, R.id.gx, R.id.c_};
  private AppHideSettingActivity target;
  /**
   * Sized from CLICK_IDS so unbind can reach each view whose listener was set.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public AppHideSettingActivity_ViewBinding(final AppHideSettingActivity target, View source) {
    this.target = target;
    target.mShortcutMarkSwitch = Utils.findRequiredViewAsType(source, R.id.qh, "field 'mShortcutMarkSwitch'", Switch.class);
    target.mShortcutMarkParent = Utils.findRequiredViewAsType(source, R.id.qg, "field 'mShortcutMarkParent'", LinearLayout.class);
    target.mCurrentHideModeTv = Utils.findRequiredViewAsType(source, R.id.dk, "field 'mCurrentHideModeTv'", TextView.class);
    target.mHideModeGroup = Utils.findRequiredViewAsType(source, R.id.h6, "field 'mHideModeGroup'", RelativeLayout.class);
    target.mCurrentAutoHideConditionTv = Utils.findRequiredViewAsType(source, R.id.dg, "field 'mCurrentAutoHideConditionTv'", TextView.class);
    // The description string names the method, so a missing view's error says which binding
    // failed.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      // A DebouncingOnClickListener lets a click through only when no other such click was just
      // handled, so a quick double tap reaches onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AppHideSettingActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mShortcutMarkSwitch = null;
    target.mShortcutMarkParent = null;
    target.mCurrentHideModeTv = null;
    target.mHideModeGroup = null;
    target.mCurrentAutoHideConditionTv = null;
    // Dropping the listeners stops the views from keeping the activity reachable through them.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
