/*
 * Shows recommended apps with name, package name, download size, description and an icon that
 * Glide loads from a URL. The activity field is set by AppRecommendAdapterInjector and serves as
 * Glide's context.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.AppRecommend;

import com.bumptech.glide.Glide;

public class AppRecommendAdapter extends BaseQuickAdapter<AppRecommend, BaseViewHolder> {

    Activity activity;

    public AppRecommendAdapter() {
        super(R.layout.d_, null);
    }

    protected void bindRecommend(BaseViewHolder holder, AppRecommend item) {
        holder.setText(R.id.lj, item.getAppName());
        holder.setText(R.id.n6, item.getPackageName());
        // The size gets an "M" suffix, so a size of 12 shows as "12M".
        holder.setText(R.id.qq, item.getDownloadSize() + "M");

        holder.setText(R.id.e4, item.getDescription());

        // A plain color fills the icon view until the image from the URL arrives.
        Glide.with(activity)
                .load(item.getIconUrl())
                .placeholder(R.color.ef)
                .into((ImageView) holder.getView(R.id.he));
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AppRecommend item) {
        bindRecommend(holder, item);
    }
}
