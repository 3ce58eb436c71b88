/*
 * Shows local image albums. Each row's cover comes from the first image in its bucket, and its
 * title is formatted from the bucket name and count. A null or empty bucket binds nothing, so the
 * row keeps its previous content. Glide and the string lookup use the base adapter's mContext.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.ImageBucket;

import com.bumptech.glide.Glide;

public class LocalAlbumAdapter extends BaseQuickAdapter<ImageBucket, BaseViewHolder> {

    public LocalAlbumAdapter() {
        super(R.layout.df, null);
    }

    protected void bindBucket(BaseViewHolder helper, ImageBucket item) {
        // With a null item or an empty bucketList there is no first image for a cover, so neither
        // the cover nor the title is set.
        if (item == null || item.bucketList.size() <= 0) {
            return;
        }
        loadCover(helper, item);
        setBucketTitle(helper, item);
    }

    private void loadCover(BaseViewHolder helper, ImageBucket item) {
        String firstPath = item.bucketList.get(0).getOriginPath();
        // An empty path starts no load and leaves the cover as it was.
        if (!TextUtils.isEmpty(firstPath)) {
            Glide.with(mContext)
                    .load("file://" + firstPath)
                    .centerCrop()
                    .placeholder(R.color.ef)
                    .into((ImageView) helper.getView(R.id.g_));
        }
    }

    private void setBucketTitle(BaseViewHolder helper, ImageBucket item) {
        // The count shown is item.count, not the size of bucketList.
        final int itemCount = item.count;
        final String name = item.bucketName;

        // An album with an empty name gets no title update.
        if (!TextUtils.isEmpty(name)) {
            String itemText = mContext.getString(R.string.om, name, itemCount);
            helper.setText(R.id.ga, itemText);
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ImageBucket item) {
        bindBucket(holder, item);
    }
}
