/*
 * Static setters write the adapter and presenter into AddHideAppSubFragment's package-private
 * fields. initListeners and initViews dereference those fields, so both setters must run before
 * them.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapter;

import unnamed.AppListPresenter;

/**
 * Sets the injected dependencies on the fragment's fields.
 */
public final class AddHideAppFragmentInjector {
    public static void setAdapter(AddHideAppSubFragment instance, AddHideAppAdapter adapter) {
        instance.hideAppAdapter = adapter;
    }

    public static void setPresenter(AddHideAppSubFragment instance, AppListPresenter presenter) {
        instance.appListPresenter = presenter;
    }
}
