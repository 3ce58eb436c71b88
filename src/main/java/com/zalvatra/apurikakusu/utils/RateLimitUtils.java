/*
 * Throttles repeated actions. isFastClick uses a timestamp held in memory, and
 * isProcessTimeAvailable uses one stored in SharedPrefs under a key the caller chooses.
 */
package com.zalvatra.apurikakusu.utils;

import android.os.SystemClock;

import unnamed.LogUtils;

public class RateLimitUtils {

    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // Only accepted clicks move lastClickTime, so the 200 ms window counts from the last click
        // that was let through.
        if (time - lastClickTime > 200) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    public static boolean isProcessTimeAvailable(String sharedPrefsKeyName, float availableTime) {
        LogUtils.d("isProcessTimeAvailable release");
        long newClickTime = System.currentTimeMillis();
        long oldClickTime = SharedPrefs.getLong(sharedPrefsKeyName, 0);
        // A stored time in the future, such as after the clock was set back, is reset to now and
        // the action is refused.
        if ((newClickTime - oldClickTime) < 0) {
            SharedPrefs.putLong(sharedPrefsKeyName, newClickTime);
        } else if ((newClickTime - oldClickTime) > (1000 * 60 * 60 * 24 * availableTime)) {
            LogUtils.d("process " + sharedPrefsKeyName);
            //超过指定天数，允许处理
            SharedPrefs.putLong(sharedPrefsKeyName, newClickTime);
            return true;
        } else {
            LogUtils.i("less than " + availableTime + " days, don not process " + sharedPrefsKeyName);
            return false;
        }
        return false;
    }

}
