/*
 * Binds hidden apps into a list whose rows can be dragged to reorder them, showing each app's name
 * and icon.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.HideApp;

import com.bumptech.glide.Glide;

public class SortAppHideAdapter extends BaseItemDraggableAdapter<HideApp, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, HideApp item) {
        bindApp(helper, item);
    }

    public SortAppHideAdapter() {
        super(R.layout.db, null);
    }

    protected void bindApp(BaseViewHolder helper, HideApp app) {
        helper.setText(R.id.lj, app.getAppName());

        ImageView iconIv = helper.getView(R.id.he);
        // A present icon is loaded centre-cropped, with mipmap y shown while it loads. A null icon
        // gets mipmap y directly, so no row keeps an earlier row's icon.
        if (null != app.getIcon()) {
            Glide.with(mContext).load(app.getIcon())
                    .centerCrop()
                    .placeholder(R.mipmap.y)
                    .into(iconIv);
        } else {
            iconIv.setImageResource(R.mipmap.y);
        }

        TextView appNameTv = helper.getView(R.id.lj);
        if (null == appNameTv) {
            return;
        }else {
            // Removes any compound drawables from this row's name view.
            appNameTv.setCompoundDrawables(null, null, null, null);
        }
    }
}
