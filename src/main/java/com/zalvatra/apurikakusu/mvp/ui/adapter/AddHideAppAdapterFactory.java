/*
 * Builds AddHideAppAdapter instances for injection. get and createAdapter each make a new adapter
 * and set its activity from the provider. newAdapter returns one with that field still unset.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Activity;


public final class AddHideAppAdapterFactory implements Factory {
  private Provider<Activity> activityProvider;

  public AddHideAppAdapterFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Object get() {
    return createAdapter();
  }

  public AddHideAppAdapter createAdapter() {
    AddHideAppAdapter instance = newAdapter();
    // The provider is asked for the activity on each call.
    AddHideAppAdapterInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  public static AddHideAppAdapter newAdapter() {
    return new AddHideAppAdapter();
  }
}
