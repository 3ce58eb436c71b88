/*
 * Builds IntruderShootAdapter instances for injection. get and createAdapter each make a new
 * adapter and hand it, with the provider's context, to IntruderShootAdapterHelper.bindContext.
 * newAdapter returns one without that step.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;


public final class IntruderShootAdapterFactory implements Factory {
  private Provider<Context> contextProvider;

  public IntruderShootAdapterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return createAdapter();
  }

  public IntruderShootAdapter createAdapter() {
    IntruderShootAdapter instance = newAdapter();
    IntruderShootAdapterHelper.bindContext(instance, contextProvider.get());
    return instance;
  }

  public static IntruderShootAdapter newAdapter() {
    return new IntruderShootAdapter();
  }
}
