/*
 * Checks the fingerprint panel on the gesture lock screen using Robolectric's fingerprint shadow.
 * With hardware present and one enrolled print, the panel shows instead of the pattern view. Each
 * failed scan updates the hint, and a successful scan opens SafeBoxActivity. A second case
 * switches back to the pattern through the link view, whose text toggles.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.LockTestSupport.*;
import static org.junit.Assert.*;

import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class FingerprintUnlockTest {

    @Test
    public void fingerprintPanel_countsTriesThenUnlocks() {
        ShadowFingerprintManager sensor = Shadow.extract(app().getSystemService(FingerprintManager.class));
        // Hardware and an enrolled print are set before the screen opens, so it starts with the
        // fingerprint panel visible.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        SharedPrefs.putString("gesture_password", "0367");
        SharedPrefs.putBoolean("unlock", true);
        SharedPrefs.putBoolean("pass_security_question", true);
        SharedPrefs.putBoolean("fingerprint_lock", true);

        GesturePasswordActivity a = open(GesturePasswordActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.g3).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.nd).getVisibility());
        assertEquals(a.getString(R.string.t8), text(a, R.id.sq));

        sensor.authenticationFails();
        // After one failure the hint is formatted with the number 4; three more failures, four in
        // all, switch it to a different string.
        assertEquals(a.getString(R.string.ge, 4), text(a, R.id.sq));
        for (int i = 0; i < 3; i++) {
            sensor.authenticationFails();
        }
        assertEquals(a.getString(R.string.gf), text(a, R.id.sq));
        sensor.authenticationSucceeds();
        // The success callback's work needs the looper drained before the started activity is
        // read.
        idle();
        assertEquals(SafeBoxActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void usePatternLink_bringsBackThePatternPanel() {
        SharedPrefs.putString("gesture_password", "0367");
        SharedPrefs.putBoolean("unlock", true);
        SharedPrefs.putBoolean("fingerprint_lock", true);
        GesturePasswordActivity a = open(GesturePasswordActivity.class);
        assertEquals(a.getString(R.string.o2), text(a, R.id.gd));
        // Clicking the link shows the pattern view and changes the link's own text.
        click(a, R.id.gd);
        assertEquals(View.VISIBLE, a.findViewById(R.id.nd).getVisibility());
        assertEquals(a.getString(R.string.gq), text(a, R.id.gd));
    }
}
