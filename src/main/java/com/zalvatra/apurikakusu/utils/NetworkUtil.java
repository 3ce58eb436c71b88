package com.zalvatra.apurikakusu.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;

/**
 * Network state checks.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when there is no network, after telling the user so; false when it is available. */
    public static boolean checkNetworkAndWarn(Activity activity) {
        if (isNetworkAvailable()) {
            return false;
        }
        ToastUtil.showLongToast(activity, activity.getString(R.string.network_unavailable));
        return true;
    }
}
