/*
 * Binds a sectioned list of hidden-icon app entries to rows. Headers show their text; item rows
 * show the app name, a decoded icon and, for apps marked hidden, a shared tinted indicator beside
 * the name. Colors come from preferences read at construction. The setters and refresh methods
 * change this shared state, and rows pick it up when they are next bound.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.HideAppIcon;
import com.zalvatra.apurikakusu.mvp.entity.HideAppIconSection;
import com.zalvatra.apurikakusu.utils.PrefUtils;

/**
 * 隐藏图标的应用列表adapter
 */
public class AppHideIconAdapter extends BaseSectionQuickAdapter<HideAppIconSection> {
  /**
   * Read when the instance is created, before the constructor body runs, so the constructor's
   * color filter uses this value.
   */
  private int accentColor = PrefUtils.getInt("accent_color",
      App.getInstance().getResources().getColor(R.color.ce));
  /**
   * One Drawable shared by every row, so re-tinting it affects every row that shows the indicator.
   */
  private final Drawable iconDrawable = App.getInstance().getResources()
      .getDrawable(R.mipmap.bk);

  /**
   * Defaults to true when the "night_mode" preference is absent.
   */
  private boolean nightMode;
  private int nightTextColor;
  /**
   * False until setHeaderHighlighted(true); while true, headers and names use white or
   * grayTextColor instead of the normal colors.
   */
  private boolean headerHighlighted;
  private boolean useLightAccent;
  private final int grayTextColor;

  /**
   * Set after construction by AppHideIconAdapterMembersInjector.
   */
  Activity activity;

  /**
   * The section base class calls this for item entries and convertHead for header entries; both
   * just forward.
   */
  @Override
  protected void convert(BaseViewHolder helper, HideAppIconSection item) {
    convertItem(helper, item);
  }

  @Override
  protected void convertHead(BaseViewHolder helper, HideAppIconSection item) {
    convertHeader(helper, item);
  }

  public void setHeaderHighlighted(boolean headerHighlighted) {
    this.headerHighlighted = headerHighlighted;
  }

  public void setUseLightAccent(boolean useLightAccent) {
    this.useLightAccent = useLightAccent;
  }

  /**
   * Re-reads the accent preference and re-tints the shared indicator; it does not rebind any rows.
   */
  public void refreshAccentColor() {
    accentColor = PrefUtils.getInt("accent_color",
        App.getInstance().getResources().getColor(R.color.ce));
    if (iconDrawable != null) {
      iconDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }
  }

  /**
   * Only updates the fields, so name colors change only for rows bound after this call.
   */
  public void refreshNightColors() {
    nightMode = PrefUtils.getBoolean("night_mode", true);
    nightTextColor = App.getInstance().getResources()
        .getColor(nightMode ? R.color.ok : R.color.op);
  }

  /**
   * 构造
   */
  AppHideIconAdapter() {
    // Passes the item layout, the header layout and no initial data.
    super(R.layout.de, R.layout.df, null);
    if (iconDrawable != null) {
      // Bounds are required because setCompoundDrawables draws using the drawable's own bounds;
      // without them the indicator would not show.
      iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
      iconDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }

    nightMode = PrefUtils.getBoolean("night_mode", true);
    nightTextColor = App.getInstance().getResources()
        .getColor(nightMode ? R.color.ok : R.color.op);
    useLightAccent = PrefUtils.getBoolean("color_light", false);
    grayTextColor = App.getInstance().getResources().getColor(R.color.o1);
  }

  protected void convertHeader(final BaseViewHolder helper, HideAppIconSection item) {
    TextView textView = helper.getView(R.id.gh);
    textView.setText(item.header);

    // Highlighted with useLightAccent gives grayTextColor, highlighted without it gives white, and
    // not highlighted always gives gray.
    if (headerHighlighted) {
      textView.setTextColor(useLightAccent ? grayTextColor : Color.WHITE);
    } else {
      textView.setTextColor(Color.GRAY);
    }
  }

  protected void convertItem(final BaseViewHolder helper, HideAppIconSection item) {
    final HideAppIcon app = item.t;

    final TextView tvAppName = helper.getView(R.id.lk);
    helper.setText(R.id.lk, app.getAppName());

    final ImageView imgIcon = helper.getView(R.id.h5);
    // Icon bytes are decoded on every bind; a null array falls back to the bundled default image.
    if (app.getIcon() != null) {
      imgIcon.setImageBitmap(BitmapFactory.decodeByteArray(app.getIcon(), 0, app.getIcon().length));
    } else {
      imgIcon.setImageResource(R.mipmap.ae);
    }

    applyHideIndicator(app, tvAppName);

    // When not highlighted, night mode picks R.color.ok, otherwise R.color.op.
    if (headerHighlighted) {
      tvAppName.setTextColor(useLightAccent ? grayTextColor : Color.WHITE);
    } else {
      tvAppName.setTextColor(nightTextColor);
    }
  }

  public void applyHideIndicator(HideAppIcon app, TextView tvAppName) {
    // A null view is ignored.
    if (tvAppName == null) {
      return;
    }

    if (app.getIsHided()) {
      tvAppName.setCompoundDrawables(iconDrawable, null, null, null);
    } else {
      tvAppName.setCompoundDrawables(null, null, null, null);
    }
  }
}
