/*
 * Converts dp to rounded pixels; 3dp at density 1.5 gives 5.
 */
package com.dalrerio.pay66.utils;

import android.content.Context;

public final class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
