package com.zalvatra.apurikakusu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.UnlockNavigator;

/**
 * Locks the app again when the screen turns off (registered by App): with a password on, it sets
 * the "unlock" preference that makes the lock screens ask for it, then does the chosen
 * "screen_off_action": 0 shows the lock screen at once, 1 goes to the home screen, 2 does nothing.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int action = SharedPrefs.getInt("screen_off_action", 1);
        if (!SharedPrefs.getBoolean("open_unlock", false) || action == 2) {
            return;
        }
        SharedPrefs.putBoolean("unlock", true);
        if (action == 0) {
            UnlockNavigator.openAppEntry(context);
        } else {
            AppActions.goToHome(context);
        }
    }
}
