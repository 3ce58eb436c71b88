/*
 * Shows one stored intruder photo. The IntruderShoot arrives as the "extra_item" parcelable
 * argument, and its image path is passed to loadImage on every resume.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.IntruderShoot;

import unnamed.LogUtils;

/**
 * Describe: 照片详情
 */
public class IntruderPhotoFragment extends BasePhotoDetailFragment {
    private IntruderShoot intruderShoot;

    @Override
    public int getLayoutId() {
        return R.layout.d2;
    }

    @Override
    public void initArguments() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry "extra_item": a missing bundle throws here, and a missing entry
        // fails later in onResume.
        intruderShoot = getArguments().getParcelable("extra_item");
        LogUtils.d("mIntruderShoot: " + intruderShoot);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        loadImage(intruderShoot.getImagePath());
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
    }
}
