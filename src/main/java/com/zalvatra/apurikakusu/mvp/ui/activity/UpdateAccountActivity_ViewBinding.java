/*
 * Binds UpdateAccountActivity's toolbar, upgrade button, progress bar, feature icons and hidden
 * row from the inflated view, and wires the button's click to onViewClicked. The button view is
 * kept in updateBtnView so that unbind can detach its listener. unbind then nulls every bound
 * field, and a second call throws because target is already cleared.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.apurikakusu.R;

public class UpdateAccountActivity_ViewBinding implements Unbinder {
  private UpdateAccountActivity target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View updateBtnView;

  @UiThread
  public UpdateAccountActivity_ViewBinding(final UpdateAccountActivity target, View source) {
    this.target = target;

    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.cx, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    View view;
    // One lookup serves both the field and the click binding, and the description names both, so a
    // missing id reports each.
    view = Utils.findRequiredView(source, R.id.tv, "field 'mUpdateAccountBtn' and method 'onViewClicked'");
    target.mUpdateAccountBtn = Utils.castView(view, R.id.tv, "field 'mUpdateAccountBtn'", Button.class);
    updateBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, which limits
    // duplicate price queries from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each remaining view is required; a missing id or a wrong view type throws here, and binding
    // stops.
    target.mButtonPb = Utils.findRequiredViewAsType(source, R.id.c6, "field 'mButtonPb'", ProgressBar.class);
    target.mThemeChangeIv = Utils.findRequiredViewAsType(source, R.id.sg, "field 'mThemeChangeIv'", ImageView.class);
    target.mIntruderShootIv = Utils.findRequiredViewAsType(source, R.id.hp, "field 'mIntruderShootIv'", ImageView.class);
    target.mRockCloseIv = Utils.findRequiredViewAsType(source, R.id.pd, "field 'mRockCloseIv'", ImageView.class);
    target.mMockSpacePasswordIv = Utils.findRequiredViewAsType(source, R.id.lb, "field 'mMockSpacePasswordIv'", ImageView.class);
    target.mRandomKeyboardIv = Utils.findRequiredViewAsType(source, R.id.oh, "field 'mRandomKeyboardIv'", ImageView.class);
    target.mTimePasswordIv = Utils.findRequiredViewAsType(source, R.id.sj, "field 'mTimePasswordIv'", ImageView.class);
    target.mCustomWallpaperIv = Utils.findRequiredViewAsType(source, R.id.dx, "field 'mCustomWallpaperIv'", ImageView.class);
    target.mHideAppUnlimitedIv = Utils.findRequiredViewAsType(source, R.id.h4, "field 'mHideAppUnlimitedIv'", ImageView.class);
    target.mFingerprintIv = Utils.findRequiredViewAsType(source, R.id.g4, "field 'mFingerprintIv'", ImageView.class);
    target.mScreenShootsIv = Utils.findRequiredViewAsType(source, R.id.pp, "field 'mScreenShootsIv'", ImageView.class);
    target.mHideAppUnlimitedGroup = Utils.findRequiredViewAsType(source, R.id.h3, "field 'mHideAppUnlimitedGroup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollapsingToolbar = null;
    target.mUpdateAccountBtn = null;
    target.mButtonPb = null;
    target.mThemeChangeIv = null;
    target.mIntruderShootIv = null;
    target.mRockCloseIv = null;
    target.mMockSpacePasswordIv = null;
    target.mRandomKeyboardIv = null;
    target.mTimePasswordIv = null;
    target.mCustomWallpaperIv = null;
    target.mHideAppUnlimitedIv = null;
    target.mFingerprintIv = null;
    target.mScreenShootsIv = null;
    target.mHideAppUnlimitedGroup = null;

    // Detaching the listener drops its reference to target, which would otherwise outlive unbind
    // through the button.
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
  }
}
