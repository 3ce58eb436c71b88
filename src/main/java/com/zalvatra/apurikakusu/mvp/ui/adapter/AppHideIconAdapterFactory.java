/*
 * Builds AppHideIconAdapter instances for a provider-based dependency graph: get delegates to
 * createAdapter, which constructs the adapter and then injects the provider's Activity, while
 * newAdapter returns a bare adapter with no injection.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Activity;


public final class AppHideIconAdapterFactory implements Factory {
  private Provider<Activity> activityProvider;

  public AppHideIconAdapterFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Object get() {
    return createAdapter();
  }

  public AppHideIconAdapter createAdapter() {
    AppHideIconAdapter adapter = new AppHideIconAdapter();
    // The provider is queried on each createAdapter call, not once at construction.
    AppHideIconAdapterMembersInjector.injectActivity(adapter, activityProvider.get());
    return adapter;
  }

  public static AppHideIconAdapter newAdapter() {
    return new AppHideIconAdapter();
  }
}
