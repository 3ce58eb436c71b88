/*
 * Lists themes as preview images and marks the one whose resource name equals selectedResName with
 * a check icon tinted in the saved accent colour.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.Theme;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import java.util.List;

import com.bumptech.glide.Glide;

public class ThemeAdapter extends BaseQuickAdapter<Theme, BaseViewHolder> {
    private int    accentColor;
    /**
     * Compared with equals on every bind, so it must not be null.
     */
    private String selectedResName;

    @Override
    protected void convert(BaseViewHolder helper, Theme item) {
        bindTheme(helper, item);
    }

    /**
     * Only rows bound afterwards see the new selection, and existing rows keep their mark until
     * they are rebound.
     */
    public void setSelectedResName(String selectedResName) {
        this.selectedResName = selectedResName;
    }

    public ThemeAdapter(List<Theme> list, String selectedResName) {
        super(R.layout.dh, list);
        this.selectedResName = selectedResName;
        accentColor = SharedPrefs.getInt("accent_color", App.getInstance().getResources()
                .getColor(R.color.cb));
    }

    protected void bindTheme(BaseViewHolder helper, Theme theme){
        Glide.with(mContext)
                .load(Integer.valueOf(theme.getResId()))
                .into((ImageView) helper.getView(R.id.he));
        ImageView checkedView = helper.getView(R.id.iu);
        if (selectedResName.equals(theme.getResName())) {
            checkedView.setImageResource(R.mipmap.a4);
            checkedView.setColorFilter(accentColor);
        } else {
            // Resource id 0 clears the check image on rows that are not selected.
            checkedView.setImageResource(0);
        }
    }
}
