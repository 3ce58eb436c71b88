/*
 * Starts the app list load with both presenter flags true once the base views are ready, and
 * otherwise behaves as AddHideAppSubFragment.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.view.View;

/**
 * Describe: 选择隐藏App
 */


public class AppSelectFragment extends AddHideAppSubFragment {

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        appListPresenter.loadAppList(true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
