/*
 * Connects the activity's view fields to the inflated layout: each id is looked up in source, cast
 * to the field's type and assigned. The four clickable views get listeners that forward to
 * onViewClicked. Those four views are also kept in fields so that unbind can later detach their
 * listeners and clear every view reference it set on the activity.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AlterPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AlterPasswordActivity target;

  /**
   * Held only so unbind can remove the click listener attached to it.
   */
  private View sureButtonView;
  private View showPasswordView;
  private View showNewPasswordView;
  private View showConfirmNewPasswordView;

  @UiThread
  public AlterPasswordActivity_ViewBinding(final AlterPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description when the id is missing from source, so a layout change surfaces
    // as soon as binding runs.
    view = Utils.findRequiredView(source, R.id.rp, "field 'mSureBtn' and method 'onViewClicked'");
    target.mSureBtn = Utils.castView(view, R.id.rp, "field 'mSureBtn'", Button.class);
    sureButtonView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which hands
    // the clicked view to onViewClicked so that its id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without click handling use the combined find-and-cast helper.
    target.mOriginPasswordEt = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mOriginPasswordEt'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.qn, "field 'mShowPasswordIv' and method 'onViewClicked'");
    target.mShowPasswordIv = Utils.castView(view, R.id.qn, "field 'mShowPasswordIv'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.lu, "field 'mNewPasswordEt'", MaterialEditText.class);
    target.mConfirmNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.d5, "field 'mConfirmNewPasswordEt'", MaterialEditText.class);
    target.mSurePb = Utils.findRequiredViewAsType(source, R.id.rq, "field 'mSurePb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.qm, "field 'mShowNewPasswordIv' and method 'onViewClicked'");
    target.mShowNewPasswordIv = Utils.castView(view, R.id.qm, "field 'mShowNewPasswordIv'", ImageView.class);
    showNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ql, "field 'mShowConfirmNewPasswordIv' and method 'onViewClicked'");
    target.mShowConfirmNewPasswordIv = Utils.castView(view, R.id.ql, "field 'mShowConfirmNewPasswordIv'", ImageView.class);
    showConfirmNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterPasswordActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSureBtn = null;
    target.mOriginPasswordEt = null;
    target.mShowPasswordIv = null;
    target.mNewPasswordEt = null;
    target.mConfirmNewPasswordEt = null;
    target.mSurePb = null;
    target.mShowNewPasswordIv = null;
    target.mShowConfirmNewPasswordIv = null;

    // Listeners are detached before the references are dropped, so later clicks no longer reach
    // the activity after unbinding.
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    showNewPasswordView.setOnClickListener(null);
    showNewPasswordView = null;
    showConfirmNewPasswordView.setOnClickListener(null);
    showConfirmNewPasswordView = null;
  }
}
