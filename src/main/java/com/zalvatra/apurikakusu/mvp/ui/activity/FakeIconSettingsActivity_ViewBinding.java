/*
 * Binds FakeIconSettingsActivity to the disguise settings screen: the constructor fills seven
 * fields and sends clicks from six views to target.onViewClicked, and unbind reverses both. The fn
 * view is looked up once and serves as a field and as a click source. unbind may run only once,
 * since it clears target first.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

/**
 * Links the disguise hub's status labels and switches to FakeIconSettingsActivity; the six rows
 * (fn also kept as a field) call onViewClicked.
 */
public class FakeIconSettingsActivity_ViewBinding implements Unbinder {
  private FakeIconSettingsActivity target;

  /**
   * Holds exactly the views given listeners, so unbind detaches those and no others.
   */
  private View[] clickViews;

  @UiThread
  public FakeIconSettingsActivity_ViewBinding(final FakeIconSettingsActivity target, View source) {
    this.target = target;

    target.mCurrentFakeCalculatorIconStatusTv = Utils.findRequiredViewAsType(source, R.id.dh, "field 'mCurrentFakeCalculatorIconStatusTv'", TextView.class);
    target.mCurrentFakeIconStatusTv = Utils.findRequiredViewAsType(source, R.id.di, "field 'mCurrentFakeIconStatusTv'", TextView.class);
    target.mAllowFingerprintUnlockFakeSwitch = Utils.findRequiredViewAsType(source, R.id.b3, "field 'mAllowFingerprintUnlockFakeSwitch'", Switch.class);
    target.mIncorrectFingerprintGoHomeSwitch = Utils.findRequiredViewAsType(source, R.id.hk, "field 'mIncorrectFingerprintGoHomeSwitch'", Switch.class);
    target.mProhibitLongPressTileUnlockSwitch = Utils.findRequiredViewAsType(source, R.id.o9, "field 'mProhibitLongPressTileUnlockSwitch'", Switch.class);
    target.mCurrentHideIconStatusTv = Utils.findRequiredViewAsType(source, R.id.dj, "field 'mCurrentHideIconStatusTv'", TextView.class);
    // Looked up once with a description naming both uses; castView then checks that it is a
    // RelativeLayout for mFakeIconGroup.
    View view = Utils.findRequiredView(source, R.id.fn, "field 'mFakeIconGroup' and method 'onViewClicked'");
    target.mFakeIconGroup = Utils.castView(view, R.id.fn, "field 'mFakeIconGroup'", RelativeLayout.class);
    // fn comes first and reuses the view found above rather than a second lookup; the other five
    // rows only call onViewClicked and keep no field.
    clickViews = new View[] {view,
        Utils.findRequiredView(source, R.id.o8, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.hj, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.b2, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.fm, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.h5, "method 'onViewClicked'")};
    // Every listener calls the same method with the clicked view, so onViewClicked tells the rows
    // apart by the view's id.
    for (View clickView : clickViews) {
      clickView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeIconSettingsActivity target = this.target;
    // A second call fails here, before clickViews (already null by then) is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentFakeCalculatorIconStatusTv = null;
    target.mCurrentFakeIconStatusTv = null;
    target.mAllowFingerprintUnlockFakeSwitch = null;
    target.mIncorrectFingerprintGoHomeSwitch = null;
    target.mProhibitLongPressTileUnlockSwitch = null;
    target.mCurrentHideIconStatusTv = null;
    target.mFakeIconGroup = null;

    // Detaching comes before clickViews is cleared, since the loop needs the array.
    for (View clickView : clickViews) {
      clickView.setOnClickListener(null);
    }
    clickViews = null;
  }
}
