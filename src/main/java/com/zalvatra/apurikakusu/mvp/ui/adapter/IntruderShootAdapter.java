/*
 * Lists intruder photos, each with its time, error message and image. Entries not yet seen show
 * both texts in red, and seen entries use R.color.o3. Photos load from their stored path through
 * Glide. The context field must be set before binding, as the factory does through
 * IntruderShootAdapterHelper.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.IntruderShoot;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class IntruderShootAdapter extends BaseQuickAdapter<IntruderShoot, BaseViewHolder> {

    Context context;

    public IntruderShootAdapter() {
        super(R.layout.dd, null);
    }

    protected void bindShoot(BaseViewHolder helper, IntruderShoot item) {
        helper.setText(R.id.sm, item.getShootTime());
        helper.setText(R.id.fe, item.getErrorMsg());

        // Read on every bind, so it needs the context set when the adapter was built.
        int normalColor = context.getResources().getColor(R.color.o3);
        helper.setTextColor(R.id.sm, item.isSee() ? normalColor : Color.RED);
        // This gives the same result as the line above: red when not seen, normal when seen.
        helper.setTextColor(R.id.fe, !item.isSee() ? Color.RED : normalColor);

        ImageView ivShootPhoto = helper.getView(R.id.nw);
        Glide.with(context)
                .load(item.getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.ef)
                .into(ivShootPhoto);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final IntruderShoot item) {
        bindShoot(holder, item);
    }
}
