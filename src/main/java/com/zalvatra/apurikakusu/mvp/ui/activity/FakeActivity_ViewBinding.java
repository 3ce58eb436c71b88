/*
 * Connects FakeActivity's three fields to views by id and sets listeners on three views that pass
 * events to the activity. The mode label gets a long-press listener, the delete key gets a
 * debounced click listener, and the mode key gets both a click and a long-press listener. Keypad
 * digits are not wired here. unbind clears the fields and these listeners, and it may run only
 * once.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class FakeActivity_ViewBinding implements Unbinder {
  private FakeActivity target;

  /**
   * These views are kept only so unbind can remove the listeners set on them.
   */
  private View systemView;

  private View deleteView;

  private View switchModeView;

  @UiThread
  public FakeActivity_ViewBinding(final FakeActivity target, View source) {
    this.target = target;

    View view;
    target.mNumberKeyboardTlyt = Utils.findRequiredViewAsType(source, R.id.md, "field 'mNumberKeyboardTlyt'", TableLayout.class);
    target.mInputTv = Utils.findRequiredViewAsType(source, R.id.hn, "field 'mInputTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rt, "field 'mSystemTv' and method 'onLongClick'");
    target.mSystemTv = Utils.castView(view, R.id.rt, "field 'mSystemTv'", TextView.class);
    systemView = view;
    // Long presses use a plain listener with no debouncing, and the activity's return value is
    // passed back so it decides whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    // The delete key fills no activity field; its view is kept only to detach the listener later.
    view = Utils.findRequiredView(source, R.id.p5, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The mode key gets both listeners, so a tap switches the mode and a long press checks the
    // codes.
    view = Utils.findRequiredView(source, R.id.t5, "method 'onViewClicked' and method 'onLongClick'");
    switchModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mNumberKeyboardTlyt = null;
    target.mInputTv = null;
    target.mSystemTv = null;

    systemView.setOnLongClickListener(null);
    systemView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    // Both listeners on the mode key are removed, because each one holds the target.
    switchModeView.setOnClickListener(null);
    switchModeView.setOnLongClickListener(null);
    switchModeView = null;
  }
}
