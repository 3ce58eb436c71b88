/*
 * Shows hidden-app entries grouped under section headers. R.layout.db is used for app rows and
 * R.layout.dc for headers. convertHead and convert route to bindSectionHeader and bindHideApp.
 * Text colors depend on wallpaperMode and lightTheme, whose setters affect only rows bound
 * afterwards, so the list must be rebound to repaint. An app marked as hidden gets an
 * accent-tinted icon to the left of its name. Icons are loaded with Glide using the activity set
 * by AppHideAdapterInjector, so that field must be filled before the first bind.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.mvp.entity.HideAppSection;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import com.bumptech.glide.Glide;

public class AppHideAdapter extends BaseSectionQuickAdapter<HideAppSection, BaseViewHolder> {

    /**
     * Its bounds are set in the constructor because setCompoundDrawables draws with the drawable's
     * existing bounds. Without them the icon would have no size.
     */
    private final Drawable hiddenIconDrawable;
    private int defaultTextColor;
    Activity activity;

    private int accentColor =
            SharedPrefs.getInt("accent_color", App.getInstance().getResources().getColor(R.color.cb));

    /**
     * Off by default, so rows use the normal colors until setWallpaperMode(true) is called.
     */
    private boolean wallpaperMode;
    private boolean lightTheme;
    private final int darkTextColor;

    AppHideAdapter() {
        super(R.layout.db, R.layout.dc, null);
        hiddenIconDrawable = App.getInstance().getResources().getDrawable(R.mipmap.ay);
        if (hiddenIconDrawable != null) {
            hiddenIconDrawable.setBounds(0, 0, hiddenIconDrawable.getMinimumWidth(),
                    hiddenIconDrawable.getMinimumHeight());
            hiddenIconDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        }
        defaultTextColor = App.getInstance().getResources().getColor(R.color.od);
        // Starts from the "color_light" preference. setLightTheme can override it later.
        lightTheme = SharedPrefs.getBoolean("color_light", false);
        darkTextColor = App.getInstance().getResources().getColor(R.color.nm);
    }

    protected void bindSectionHeader(BaseViewHolder helper, HideAppSection item) {
        TextView tvSection = helper.getView(R.id.gr);
        tvSection.setText(item.header);

        // In wallpaper mode, headers use the dark text color on the light theme and white
        // otherwise. Outside wallpaper mode they are gray.
        if (wallpaperMode) {
            tvSection.setTextColor(lightTheme ? darkTextColor : Color.WHITE);
        } else {
            tvSection.setTextColor(Color.GRAY);
        }
    }

    public void setWallpaperMode(boolean wallpaperMode) {
        this.wallpaperMode = wallpaperMode;
    }

    public void setLightTheme(boolean lightTheme) {
        this.lightTheme = lightTheme;
    }

    protected void bindHideApp(BaseViewHolder helper, HideAppSection item) {
        // item.t carries the HideApp for content rows. Header rows go through bindSectionHeader
        // instead.
        HideApp app = item.t;
        TextView tvAppName = helper.getView(R.id.lj);
        helper.setText(R.id.lj, app.getAppName());

        ImageView iconView = helper.getView(R.id.he);
        // With no icon, no Glide request is made and the placeholder is set directly.
        if (app.getIcon() != null) {
            // Glide is given the injected activity, so the request follows that activity's
            // lifecycle.
            Glide.with(activity)
                    .load(app.getIcon())
                    .centerCrop()
                    .placeholder(R.mipmap.y)
                    .into(iconView);
        } else {
            iconView.setImageResource(R.mipmap.y);
        }

        applyHiddenIcon(app, tvAppName);

        // The same choice as the header's when in wallpaper mode. Otherwise app names use
        // R.color.od, not gray.
        if (wallpaperMode) {
            tvAppName.setTextColor(lightTheme ? darkTextColor : Color.WHITE);
        } else {
            tvAppName.setTextColor(defaultTextColor);
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, HideAppSection item) {
        bindHideApp(holder, item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HideAppSection item) {
        bindSectionHeader(helper, item);
    }

    public void applyHiddenIcon(HideApp app, TextView tvAppName) {
        // Without a name view there is nowhere to attach the icon, so nothing changes.
        if (tvAppName == null) return;

        // Both branches set the drawables, so a recycled row never keeps the icon from an app it
        // showed before.
        if (app.isHided()) {
            tvAppName.setCompoundDrawables(hiddenIconDrawable, null, null, null);
        } else {
            tvAppName.setCompoundDrawables(null, null, null, null);
        }
    }
}
