/*
 * Binds a flat list of hidden apps to rows showing name, decoded icon and a shared tinted
 * indicator for hidden apps. Colors come from preferences at construction; setters and refresh
 * methods change shared state that applies when rows are next bound.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

/**
 * 隐藏的应用列表adapter
 */
public class AppHideSortModeAdapter extends BaseQuickAdapter<HideApp, BaseViewHolder> {
  /**
   * Read before the constructor body, so the constructor's tint uses this value.
   */
  private int accentColor = SharedPrefs.getInt("accent_color",
      App.getInstance().getResources().getColor(R.color.ce));
  /**
   * Shared by all rows; re-tinting it changes every visible indicator.
   */
  private final Drawable iconDrawable = App.getInstance().getResources()
      .getDrawable(R.mipmap.bk);

  private boolean nightMode;
  private int nightTextColor;
  private boolean headerHighlighted;
  private boolean useLightAccent;
  private final int grayTextColor;

  /**
   * Set after construction by AppHideSortModeAdapterMembersInjector.
   */
  Activity activity;

  @Override
  protected void convert(BaseViewHolder helper, HideApp item) {
    convertItem(helper, item);
  }

  public void setHeaderHighlighted(boolean headerHighlighted) {
    this.headerHighlighted = headerHighlighted;
  }

  public void setUseLightAccent(boolean useLightAccent) {
    this.useLightAccent = useLightAccent;
  }

  /**
   * Re-tints the shared indicator only; rows are not rebound here.
   */
  public void refreshAccentColor() {
    accentColor = SharedPrefs.getInt("accent_color",
        App.getInstance().getResources().getColor(R.color.ce));
    if (iconDrawable != null) {
      iconDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }
  }

  /**
   * New colors apply only to rows bound afterward; "night_mode" defaults to true.
   */
  public void refreshNightColors() {
    nightMode = SharedPrefs.getBoolean("night_mode", true);
    nightTextColor = App.getInstance().getResources()
        .getColor(nightMode ? R.color.ok : R.color.op);
  }

  /**
   * 构造
   */
  AppHideSortModeAdapter() {
    // Single item layout and no initial data.
    super(R.layout.de, null);
    if (iconDrawable != null) {
      // setCompoundDrawables uses these bounds; without them the indicator would not be drawn.
      iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
      iconDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }

    nightMode = SharedPrefs.getBoolean("night_mode", true);
    nightTextColor = App.getInstance().getResources()
        .getColor(nightMode ? R.color.ok : R.color.op);
    useLightAccent = SharedPrefs.getBoolean("color_light", false);
    grayTextColor = App.getInstance().getResources().getColor(R.color.o1);
  }

  protected void convertItem(final BaseViewHolder helper, HideApp app) {
    final TextView tvAppName = helper.getView(R.id.lk);
    helper.setText(R.id.lk, app.getAppName());

    final ImageView imgIcon = helper.getView(R.id.h5);
    // A null icon array falls back to the bundled default image.
    if (app.getIcon() != null) {
      imgIcon.setImageBitmap(BitmapFactory.decodeByteArray(app.getIcon(), 0, app.getIcon().length));
    } else {
      imgIcon.setImageResource(R.mipmap.ae);
    }

    applyHideIndicator(app, tvAppName);

    // Highlighted gives grayTextColor with useLightAccent, else white; otherwise night mode picks
    // R.color.ok, else R.color.op.
    if (headerHighlighted) {
      tvAppName.setTextColor(useLightAccent ? grayTextColor : Color.WHITE);
    } else {
      tvAppName.setTextColor(nightTextColor);
    }
  }

  public void applyHideIndicator(HideApp app, TextView tvAppName) {
    if (tvAppName == null) {
      return;
    }

    if (app.isHided()) {
      tvAppName.setCompoundDrawables(iconDrawable, null, null, null);
    } else {
      tvAppName.setCompoundDrawables(null, null, null, null);
    }
  }
}
