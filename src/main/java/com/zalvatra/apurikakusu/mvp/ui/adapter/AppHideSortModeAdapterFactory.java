/*
 * Builds AppHideSortModeAdapter instances for dependency injection: each get() constructs a fresh
 * adapter, then injects an activity taken from the provider.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppHideSortModeAdapterFactory
    implements Factory {
  private Provider<Activity> activityProvider;

  public AppHideSortModeAdapterFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  // Supplies a new adapter with its activity injected.
  @Override
  public Object get() {
    return provideAppHideSortModeAdapter();
  }

  /**
   * Asks the provider for an activity on each call, after construction.
   */
  public AppHideSortModeAdapter provideAppHideSortModeAdapter() {
    AppHideSortModeAdapter instance = createAppHideSortModeAdapter();
    AppHideSortModeAdapterMembersInjector.injectActivity(instance,
        activityProvider.get());
    return instance;
  }

  /**
   * Returns an adapter whose activity field is still null until injected.
   */
  public static AppHideSortModeAdapter createAppHideSortModeAdapter() {
    return new AppHideSortModeAdapter();
  }
}
