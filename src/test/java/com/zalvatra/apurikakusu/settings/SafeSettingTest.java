/*
 * Drives SafeSettingActivity through Robolectric and checks what its controls write into
 * SharedPrefs: the screen-off action picked in a MaterialDialog, the fingerprint lock switches,
 * and the start of SetSecurityQuestionActivity in edit mode. Each test sets up its own activity,
 * and idle() runs whatever is still queued on the main looper after each test.
 */
package com.zalvatra.apurikakusu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SetSecurityQuestionActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class SafeSettingTest {

  @After
  public void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void screenOffActionIsChosenInADialog() {
    SafeSettingActivity activity = Robolectric.setupActivity(SafeSettingActivity.class);
    TextView current = activity.findViewById(R.id.dp);
    // Before any choice is made, the view under R.id.dp must show R.string.kc.
    assertEquals(activity.getString(R.string.kc), current.getText().toString());
    activity.findViewById(R.id.pn).performClick();
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    dialog.setSelectedIndex(2);
    dialog.getActionButton(DialogAction.POSITIVE).performClick();
    // getInt returns the default 1 only when nothing was stored, so reading 2 proves that
    // confirming index 2 saved it.
    assertEquals(2, SharedPrefs.getInt("screen_off_action", 1));
    assertEquals(activity.getString(R.string.pq), current.getText().toString());
  }

  @Test
  public void fingerprintLockNeedsHardwareAndAnEnrolledFinger() {
    SafeSettingActivity activity = Robolectric.setupActivity(SafeSettingActivity.class);
    Switch lock = activity.findViewById(R.id.g6);
    ShadowFingerprintManager fingerprints = Shadow.extract(activity.getSystemService(FingerprintManager.class));
    // Without hardware, setChecked(true) must be undone at once and nothing stored, so the switch
    // reads unchecked right after.
    fingerprints.setIsHardwareDetected(false);
    lock.setChecked(true);
    assertFalse(lock.isChecked());
    assertFalse(SharedPrefs.getBoolean("fingerprint_lock", false));
    fingerprints.setIsHardwareDetected(true);
    // Hardware plus one enrolled fingerprint is enough for the same setChecked(true) to stick and
    // store true.
    fingerprints.setDefaultFingerprints(1);
    lock.setChecked(true);
    assertTrue(SharedPrefs.getBoolean("fingerprint_lock", false));
    activity.findViewById(R.id.g7).performClick();
    // The default true means this passes only if the click on R.id.g7 actually wrote false.
    assertFalse(SharedPrefs.getBoolean("fingerprint_show", true));
  }

  @Test
  public void securityQuestionOpensInEditMode() {
    SafeSettingActivity activity = Robolectric.setupActivity(SafeSettingActivity.class);
    activity.findViewById(R.id.q_).performClick();
    Intent open = shadowOf(activity).getNextStartedActivity();
    assertEquals(SetSecurityQuestionActivity.class.getName(), open.getComponent().getClassName());
    // The extra is read with default false, so only an intent that sets it to true passes.
    assertTrue(open.getBooleanExtra("extra_alter", false));
  }
}
