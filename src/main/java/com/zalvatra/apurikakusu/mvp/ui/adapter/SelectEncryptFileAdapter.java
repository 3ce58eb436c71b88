/*
 * Binds file entries for a picker in one of two shapes. Grid cells show a checkbox and a
 * thumbnail. List rows show name, time and size, and a tinted check icon replaces the thumbnail
 * while the entry is checked. The layout is fixed at construction by viewType, while gridMode and
 * checkable only change how later binds fill a row, so the mode must match the chosen layout.
 * Glide loads thumbnails only for types 1 and 2, and other types have their view cleared.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.FileInfo;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import com.bumptech.glide.Glide;

public class SelectEncryptFileAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {
    private Drawable checkedIcon;
    /**
     * Read on every bind, so a change takes effect only for rows bound afterwards.
     */
    private boolean  gridMode = true;
    private int accentColor;
    private boolean  checkable;

    @Override
    protected void convert(BaseViewHolder helper, FileInfo item) {
        bindItem(helper, item);
    }


    public SelectEncryptFileAdapter(int viewType) {
        // A viewType of 1 selects layout dg, and any other value, 0 included, selects da.
        super((1 == viewType) ? R.layout.dg : R.layout.da, null);
        // The colour saved under "accent_color" wins, and colour resource cb is only the default.
        // The check icon is tinted once, here, so a later change to the preference does not reach
        // an existing adapter.
        accentColor = SharedPrefs.getInt("accent_color", App.getInstance().getResources()
                .getColor(R.color.cb));
        checkedIcon =
                App.getInstance().getResources().getDrawable(R.mipmap.ak);

        checkedIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    protected void bindItem(BaseViewHolder helper, FileInfo info){
        ImageView imageView = helper.getView(R.id.fu);
        if (gridMode) {
            // setGone(id, false) hides the view: picker (checkable) rows have no checkbox; other rows
            // keep the layout's.
            if (this.checkable) {
                helper.setGone(R.id.ci, false);
            }
            helper.setChecked(R.id.ci, info.isChecked());

            loadThumbnail(imageView, info);
            // Sends checkbox taps to the adapter's child-click listener rather than to the row's
            // item click.
            helper.addOnClickListener(R.id.ci);
        } else {
            helper.setText(R.id.fw, info.getOriginName());
            helper.setText(R.id.ft, info.getCreateTime());
            helper.setText(R.id.fy, info.getSize());

            ImageView checkedView = helper.getView(R.id.fx);
            updateCheckState(imageView, checkedView, info);
        }
    }

    /**
     * 更新选中状态
     *
     * @param imageView 预览图
     * @param checkedView 选中图
     * @param info
     */
    public void updateCheckState(ImageView imageView, ImageView checkedView, FileInfo info) {
        // A null entry leaves both views as they are.
        if (null == info) {
            return;
        }
        if (info.isChecked()) {
            checkedView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            checkedView.setImageDrawable(checkedIcon);
        } else {
            checkedView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // The preview is loaded again on uncheck, so the view shows this entry's file once it
            // is visible again.
            loadThumbnail(imageView, info);
        }
    }

    /**
     * 加载预览图
     *
     * @param imageView
     * @param info
     */
    private void loadThumbnail(ImageView imageView, FileInfo info) {
        /** 其他类型,暂不支持预览 */
        if (!(1 == info.getType() || 2 == info.getType())) {
            // Clears a recycled row's earlier thumbnail.
            Glide.clear(imageView);
            return;
        }
        // Only types 1 and 2 reach this point.
        if (imageView == null) {
            return;
        }
        // A null or empty path loads nothing and clears the view.
        if (!TextUtils.isEmpty(info.getOriginPath())) {
            Glide.with(mContext)
                    .load("file://" + info.getOriginPath())
                    .centerCrop()
                    .placeholder(R.color.ef)
                    .into(imageView);
        } else {
            Glide.clear(imageView);
        }
    }
}
