package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;

import unnamed.Ccc;
import unnamed.Kkkkkkkkk;

/**
 * Each call builds a fresh adapter. Nothing in the adapter's own code shown here reads activity.
 */
public final class AppHideSortModeAdapterFactory
    implements Kkkkkkkkk {
  private Ccc<Activity> activityProvider;

  // Supplies a new adapter with its activity injected.
  @Override
  public Object Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    return provideAppHideSortModeAdapter();
  }

  public AppHideSortModeAdapter provideAppHideSortModeAdapter() {
    // Injection happens after construction, so activity is still null while the constructor runs.
    AppHideSortModeAdapter instance = createAppHideSortModeAdapter();
    AppHideSortModeAdapterMembersInjector.injectActivity(instance,
        activityProvider.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww());
    return instance;
  }

  public static AppHideSortModeAdapter createAppHideSortModeAdapter() {
    return new AppHideSortModeAdapter();
  }
}
