/*
 * Loads the app list with the first presenter flag false and the second true once the base views
 * are ready.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.view.View;

/**
 * Describe: 选择隐藏App
 */
public class AppSortFragment extends AddHideAppSubFragment {

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        appListPresenter.loadAppList(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
