/*
 * Builds AppRecommendAdapter instances for injection. get and createAdapter each create a new
 * adapter and set its activity from the provider through AppRecommendAdapterInjector. newAdapter
 * returns one without it.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Activity;


public final class AppRecommendAdapterFactory implements Factory {
  private Provider<Activity> activityProvider;

  public AppRecommendAdapterFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Object get() {
    return createAdapter();
  }

  public AppRecommendAdapter createAdapter() {
    AppRecommendAdapter instance = newAdapter();
    AppRecommendAdapterInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  public static AppRecommendAdapter newAdapter() {
    return new AppRecommendAdapter();
  }
}
