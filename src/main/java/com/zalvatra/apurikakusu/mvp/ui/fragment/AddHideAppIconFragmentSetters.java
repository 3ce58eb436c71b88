/*
 * Static setters that assign an AppListPresenter and an AddHideAppAdapter to fields of an
 * AddHideAppIconSubFragment, so code outside the fragment can inject both before use.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapter;

import unnamed.AppListPresenter;

public final class AddHideAppIconFragmentSetters {

    public static void setPresenter(
            final AddHideAppIconSubFragment target,
            AppListPresenter param) {
        target.appListPresenter = param;
    }

    public static void setAdapter(
            final AddHideAppIconSubFragment target,
            AddHideAppAdapter param) {
        target.adapter = param;
    }
}
