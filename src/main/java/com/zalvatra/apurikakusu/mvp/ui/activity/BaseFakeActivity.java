package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.UnlockNavigator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppDataStore;
import unnamed.FingerprintCallback;
import unnamed.FingerprintHelper;
import unnamed.LogUtils;

/**
 * Base of the disguise screens (converter, calculator): they look like a plain tool, and the
 * stored number password (or time password, or the decoy password) typed there gets the user in.
 * Opened with "extra_open_fake_icon" they only let the user try the disguise out.
 */
public abstract class BaseFakeActivity extends AppCompatActivity {
    protected boolean openFromFakeIcon;
    /** The view a first-use hint points at (the mode label). */
    protected View showcaseTarget;
    private FingerprintHelper fingerprintHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openFromFakeIcon = getIntent().getBooleanExtra("extra_open_fake_icon", false);
    }

    /**
     * With "allow_fingerprint_unlock_fake" on (disguise settings), a matching finger opens the main
     * screen; a wrong one goes home when "fingerprint_incorrect_go_home" is on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (openFromFakeIcon || !SharedPrefs.getBoolean("allow_fingerprint_unlock_fake", false)) {
            return;
        }
        fingerprintHelper = new FingerprintHelper(this, e -> LogUtils.e(e.toString()));
        fingerprintHelper.authenticate(5, new FingerprintCallback.Listener() {
            @Override
            public void onSuccess() {
                finishUnlock(true, true);
            }

            @Override
            public void onFailure(int remainingTimes) {
                if (SharedPrefs.getBoolean("fingerprint_incorrect_go_home", true)) {
                    fingerprintHelper.stopListening();
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(home);
                }
            }

            @Override
            public void onError(boolean permanentLock) {
            }

            @Override
            public void onDeviceLocked() {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fingerprintHelper != null) {
            fingerprintHelper.stopListening();
        }
    }

    protected String getNumberPassword() {
        return SharedPrefs.getString("number_password", "");
    }

    /** The current time as HHmm (reversed when "reverse_password" is set) in time-password mode, else "". */
    protected String getTimePassword() {
        if (SharedPrefs.getInt("unlock_mode", 1) != 3) {
            return "";
        }
        String time = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
        return SharedPrefs.getBoolean("reverse_password", false)
                ? new StringBuilder(time).reverse().toString() : time;
    }

    /** The decoy-space number password, "" while the decoy space is off. */
    protected String getMockSpacePassword() {
        if (!SharedPrefs.getBoolean("open_mock_space_number_password", false)) {
            return "";
        }
        return SharedPrefs.getString("mock_space_number_password", "");
    }

    /** The right password was typed: the main screen opens. */
    protected void finishUnlock(boolean unlocked, boolean finishDisguise) {
        App.setUnlocked(unlocked);
        AppDataStore.setMockSpace(false);
        Intent intent = new Intent(this, SafeBoxActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        if (finishDisguise) {
            finish();
        }
    }

    protected void openMockSpaceSafeBox() {
        AppDataStore.setMockSpace(true);
        Intent intent = new Intent(this, MockSpaceSafeBoxActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        finish();
    }

    /**
     * Long press on the title: opens the lock screen, unless "prohibit_long_press_tile_unlock" is
     * on (force ignores that).
     */
    protected void unlockByTile(boolean force) {
        if (!force && SharedPrefs.getBoolean("prohibit_long_press_tile_unlock", false)) {
            return;
        }
        UnlockNavigator.openUnlockScreen(this);
    }
}
