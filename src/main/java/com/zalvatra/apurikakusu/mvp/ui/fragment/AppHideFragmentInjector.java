/*
 * Static setters write the adapter and presenter into AppHideFragment's package-private appAdapter
 * and appHidePresenter fields.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import com.zalvatra.apurikakusu.mvp.ui.adapter.AppHideAdapter;

import unnamed.HideAppPresenter;

/**
 * Sets the injected dependencies on the fragment's fields.
 */
public final class AppHideFragmentInjector {
    public static void setAdapter(AppHideFragment instance, AppHideAdapter adapter) {
        instance.appAdapter = adapter;
    }

    public static void setPresenter(AppHideFragment instance, HideAppPresenter presenter) {
        instance.appHidePresenter = presenter;
    }
}
