/*
 * Shows one photo in a zoomable PhotoView inside a BasePhotoDetailActivity host. Subclasses supply
 * the layout and call loadImage with a path. initViews caches the host and wires taps on the photo
 * to it.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseFragment;
import com.zalvatra.apurikakusu.mvp.ui.activity.BasePhotoDetailActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.LogUtils;

/**
 * Describe: 照片详情
 */


public class BasePhotoDetailFragment extends BaseFragment {
    @BindView(R.id.nx)
    PhotoView mPhotoView;
    private BasePhotoDetailActivity activity;

    @Override
    public void initArguments() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        // Subclasses override this with their own layout id, as IntruderPhotoFragment does.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViews(View rootView) {
        // The cast fails unless the host is a BasePhotoDetailActivity, and the tap listener calls
        // that host.
        activity = (BasePhotoDetailActivity) getActivity();
        initPhotoTapListener();
    }

    protected void initPhotoTapListener() {
        // Tapping the photo has the host toggle its toolbar first, then toggle fullscreen.
        mPhotoView.setOnPhotoTapListener((view, x, y) -> {
            activity.onPhotoTapped();
            activity.toggleFullscreen();
        });
    }

    protected void loadImage(String imagePath) {
        LogUtils.d("imagePath: " + imagePath);
        // Glide.with(this) ties the request to this fragment's lifecycle. DiskCacheStrategy.NONE
        // keeps the image out of Glide's disk cache, so each load reads the path again.
        Glide.with(this).load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mPhotoView);
    }

}
