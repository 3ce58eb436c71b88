/*
 * Assigns the given context to the IntruderShootAdapter instance's context field.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.content.Context;

public final class IntruderShootAdapterMembersInjector {
  public static void injectContext(IntruderShootAdapter instance,
      Context context) {
    instance.context = context;
  }
}
