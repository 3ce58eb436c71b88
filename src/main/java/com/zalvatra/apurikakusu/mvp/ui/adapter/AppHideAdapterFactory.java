/*
 * Builds AppHideAdapter instances for injection. get and createAdapter each make a new adapter and
 * pass it the provider's activity through AppHideAdapterInjector. newAdapter alone leaves the
 * activity unset.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Activity;


public final class AppHideAdapterFactory implements Factory {
  private Provider<Activity> activityProvider;

  public AppHideAdapterFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Object get() {
    return createAdapter();
  }

  public AppHideAdapter createAdapter() {
    AppHideAdapter instance = newAdapter();
    AppHideAdapterInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  public static AppHideAdapter newAdapter() {
    return new AppHideAdapter();
  }
}
