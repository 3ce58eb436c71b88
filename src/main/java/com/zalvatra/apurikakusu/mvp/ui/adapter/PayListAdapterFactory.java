/*
 * Builds PayListAdapter instances for injection. get and createAdapter each make a new adapter and
 * set its context from the provider through PayListAdapterInjector. newAdapter leaves it unset.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;


public final class PayListAdapterFactory implements Factory {
  private Provider<Context> contextProvider;

  public PayListAdapterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return createAdapter();
  }

  public PayListAdapter createAdapter() {
    PayListAdapter instance = newAdapter();
    PayListAdapterInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static PayListAdapter newAdapter() {
    return new PayListAdapter();
  }
}
