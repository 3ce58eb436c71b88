/*
 * Connects SetSecurityQuestionActivity's annotated view fields to the views in its layout and
 * sends clicks on the four clickable views to its onClick. The constructor looks up each view by
 * id, casts it to the field's type and assigns it, and for clickable ones attaches a
 * DebouncingOnClickListener that forwards the tapped view. unbind reverses all of this and may run
 * only once per binding.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class SetSecurityQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as already released.
   */
  private SetSecurityQuestionActivity target;

  /**
   * The clickable views are kept here, alongside the target's fields, so unbind can remove their
   * listeners after those fields are nulled.
   */
  private View questionSelectView;

  private View questionContentView;

  private View passView;

  private View nextView;

  @UiThread
  public SetSecurityQuestionActivity_ViewBinding(final SetSecurityQuestionActivity target,
      View source) {
    this.target = target;

    View view;
    // A lookup fails here if the layout lacks the id; the message names the field and method that
    // need the view.
    view = Utils.findRequiredView(source, R.id.od, "field 'mQuestionSelectIv' and method 'onClick'");
    target.mQuestionSelectIv = Utils.castView(view, R.id.od, "field 'mQuestionSelectIv'", ImageView.class);
    questionSelectView = view;
    // The debouncing listener drops a second tap that comes too soon after the first, so onClick
    // does not fire twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuestionTitleTv = Utils.findRequiredViewAsType(source, R.id.oe, "field 'mQuestionTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ob, "field 'mQuestionContentTv' and method 'onClick'");
    target.mQuestionContentTv = Utils.castView(view, R.id.ob, "field 'mQuestionContentTv'", TextView.class);
    questionContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuestionEt = Utils.findRequiredViewAsType(source, R.id.oc, "field 'mQuestionEt'", EditText.class);
    target.mAnswerTitleTv = Utils.findRequiredViewAsType(source, R.id.bd, "field 'mAnswerTitleTv'", TextView.class);
    target.mAnswerEt = Utils.findRequiredViewAsType(source, R.id.bc, "field 'mAnswerEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nb, "field 'mPassBtn' and method 'onClick'");
    target.mPassBtn = Utils.castView(view, R.id.nb, "field 'mPassBtn'", Button.class);
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.lv, "field 'mNextBtn'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSecurityQuestionActivity target = this.target;
    // A second unbind throws instead of failing on the already-nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionSelectIv = null;
    target.mQuestionTitleTv = null;
    target.mQuestionContentTv = null;
    target.mQuestionEt = null;
    target.mAnswerTitleTv = null;
    target.mAnswerEt = null;
    target.mPassBtn = null;
    target.mNextBtn = null;

    // Removing each listener drops its link back to the target, so a view that lives longer does
    // not keep the activity reachable.
    questionSelectView.setOnClickListener(null);
    questionSelectView = null;
    questionContentView.setOnClickListener(null);
    questionContentView = null;
    passView.setOnClickListener(null);
    passView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
