/*
 * Writes the context into a PayListAdapter's package-visible field.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.content.Context;

public final class PayListAdapterInjector {
    public static void injectContext(PayListAdapter instance, Context context) {
        instance.context = context;
    }
}
