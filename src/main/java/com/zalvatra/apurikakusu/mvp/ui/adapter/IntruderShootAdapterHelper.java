package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.content.Context;

/**
 * Sets the injected context on the adapter.
 */
public final class IntruderShootAdapterHelper {
    /**
     * Assigns the package-visible context field directly; neither argument is checked.
     */
    public static void bindContext(IntruderShootAdapter adapter, Context context) {
        adapter.context = context;
    }
}
