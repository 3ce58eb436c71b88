/*
 * Reads the IV string from the app's string resources through the App instance.
 */
package com.zalvatra.apurikakusu.utils;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;

public class IvHolder {
    public static String getIv() {
        return App.getInstance().getResources().getString(R.string.iv);
    }
}
