/*
 * Assigns the given context to the PayListAdapter instance's context field.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.content.Context;

public final class PayListAdapterMembersInjector {
  public static void injectContext(PayListAdapter instance, Context context) {
    instance.context = context;
  }
}
