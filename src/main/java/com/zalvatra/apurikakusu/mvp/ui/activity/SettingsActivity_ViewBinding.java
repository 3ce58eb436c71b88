/*
 * Looks up the views SettingsActivity needs from a source view, stores three of them in the
 * activity's fields and attaches a click listener to thirteen views. Each of those listeners
 * forwards the clicked view to the activity's single onViewClicked handler. The constructor does
 * all lookup and wiring on the UI thread, and unbind reverses it. Each clickable view is also kept
 * in a field here so unbind can detach its listener, and a non-null target marks the bindings as
 * still live.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

/**
 * 设置
 */

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means unbind has already run.
   */
  private SettingsActivity target;

  /**
   * Each viewX field holds a clickable view only so unbind can remove its listener; viewRewards is
   * the same object as the activity's mRewardsTv.
   */
  private View viewRewards;

  private View viewU;

  private View viewD3;

  private View viewPi;

  private View viewAt;

  private View viewGf;

  private View viewFq;

  private View viewCf;

  private View viewTp;

  private View viewBe;

  private View viewCm;

  private View viewCn;

  private View viewFp;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is absent from source or
    // the view is not a TextView, so a layout mismatch fails at bind time rather than as a later
    // null.
    target.mUsedCashTv = Utils.findRequiredViewAsType(source, R.id.dq, "field 'mUsedCashTv'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both; castView then checks that same view's type.
    view = Utils.findRequiredView(source, R.id.p9, "field 'mRewardsTv' and method 'onViewClicked'");
    target.mRewardsTv = Utils.castView(view, R.id.p9, "field 'mRewardsTv'", TextView.class);
    viewRewards = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap reaches onViewClicked once; the handler gets the clicked view and
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a plain View, so no type check is made.
    target.mRewardsDivider = Utils.findRequiredView(source, R.id.p8, "field 'mRewardsDivider'");
    // This and the following lookups set no activity field; each view is found only to receive the
    // shared click listener.
    view = Utils.findRequiredView(source, R.id.u, "method 'onViewClicked'");
    viewU = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.d3, "method 'onViewClicked'");
    viewD3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pi, "method 'onViewClicked'");
    viewPi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.at, "method 'onViewClicked'");
    viewAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gf, "method 'onViewClicked'");
    viewGf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fq, "method 'onViewClicked'");
    viewFq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cf, "method 'onViewClicked'");
    viewCf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tp, "method 'onViewClicked'");
    viewTp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.be, "method 'onViewClicked'");
    viewBe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cm, "method 'onViewClicked'");
    viewCm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cn, "method 'onViewClicked'");
    viewCn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fp, "method 'onViewClicked'");
    viewFp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws here instead of working on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so any later call hits the check above.
    this.target = null;

    // Nulling the activity fields lets the views be released even while the activity object lives
    // on.
    target.mUsedCashTv = null;
    target.mRewardsTv = null;
    target.mRewardsDivider = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view itself is forgotten.
    viewRewards.setOnClickListener(null);
    viewRewards = null;
    viewU.setOnClickListener(null);
    viewU = null;
    viewD3.setOnClickListener(null);
    viewD3 = null;
    viewPi.setOnClickListener(null);
    viewPi = null;
    viewAt.setOnClickListener(null);
    viewAt = null;
    viewGf.setOnClickListener(null);
    viewGf = null;
    viewFq.setOnClickListener(null);
    viewFq = null;
    viewCf.setOnClickListener(null);
    viewCf = null;
    viewTp.setOnClickListener(null);
    viewTp = null;
    viewBe.setOnClickListener(null);
    viewBe = null;
    viewCm.setOnClickListener(null);
    viewCm = null;
    viewCn.setOnClickListener(null);
    viewCn = null;
    viewFp.setOnClickListener(null);
    viewFp = null;
  }
}
