/*
 * Connects an AppIconHideSettingActivity to its layout: four display widgets are looked up under
 * the root view and stored in the activity's fields, and five more views get click listeners that
 * all forward to the same onClick(View). unbind clears the fields and listeners and may run only
 * once.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class AppIconHideSettingActivity_ViewBinding implements Unbinder {
  private AppIconHideSettingActivity target;

  /**
   * Each of these five fields keeps one clickable view so unbind can remove its listener; these
   * views are not stored on the activity itself.
   */
  private View firstClickTarget;

  private View secondClickTarget;

  private View thirdClickTarget;

  private View fourthClickTarget;

  private View fifthClickTarget;

  @UiThread
  public AppIconHideSettingActivity_ViewBinding(final AppIconHideSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent from the layout or the view is of another type; the
    // quoted text only appears in that error message.
    target.mCurrentAutoHideConditionTv = Utils.findRequiredViewAsType(source, R.id.dj, "field 'mCurrentAutoHideConditionTv'", TextView.class);
    target.mShortcutMarkSwitch = Utils.findRequiredViewAsType(source, R.id.qp, "field 'mShortcutMarkSwitch'", Switch.class);
    target.mShortcutMarkParent = Utils.findRequiredViewAsType(source, R.id.qo, "field 'mShortcutMarkParent'", LinearLayout.class);
    target.mCurrentSortModeTv = Utils.findRequiredViewAsType(source, R.id.dw, "field 'mCurrentSortModeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qn, "method 'onClick'");
    firstClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners pass the tapped view, so onClick must tell the rows apart by that
        // view's ID.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm, "method 'onClick'");
    secondClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.go, "method 'onClick'");
    thirdClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gn, "method 'onClick'");
    fourthClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ra, "method 'onClick'");
    fifthClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppIconHideSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind fail at the check above
    // instead of nulling everything twice.
    this.target = null;

    target.mCurrentAutoHideConditionTv = null;
    target.mShortcutMarkSwitch = null;
    target.mShortcutMarkParent = null;
    target.mCurrentSortModeTv = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the screen does not keep the activity alive.
    firstClickTarget.setOnClickListener(null);
    firstClickTarget = null;
    secondClickTarget.setOnClickListener(null);
    secondClickTarget = null;
    thirdClickTarget.setOnClickListener(null);
    thirdClickTarget = null;
    fourthClickTarget.setOnClickListener(null);
    fourthClickTarget = null;
    fifthClickTarget.setOnClickListener(null);
    fifthClickTarget = null;
  }
}
