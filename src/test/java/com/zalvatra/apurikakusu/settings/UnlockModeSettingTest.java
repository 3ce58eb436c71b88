/*
 * Checks the unlock mode screen, which SafeSettingActivity's R.id.tr row opens. Choosing number
 * mode with no number password starts NumberPasswordActivity for setup and leaves unlock_mode
 * reading 1. With a number password stored, the mode radios store 2 for number and 3 for time, and
 * the reverse-password and random-keyboard switches store true.
 */
package com.zalvatra.apurikakusu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.NumberPasswordActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.UnlockModeSettingActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockModeSettingTest {

  @After
  public void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void safeSettingsOpenTheUnlockModeScreen() {
    SafeSettingActivity safe = Robolectric.setupActivity(SafeSettingActivity.class);
    safe.findViewById(R.id.tr).performClick();
    assertEquals(UnlockModeSettingActivity.class.getName(),
        shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void numberModeWithoutANumberPasswordOpensItsSetup() {
    // Only a gesture password is stored, so the gesture radio starts checked and number mode finds
    // no number password.
    SharedPrefs.putString("gesture_password", "0367");
    UnlockModeSettingActivity activity = Robolectric.setupActivity(UnlockModeSettingActivity.class);
    assertTrue(((RadioButton) activity.findViewById(R.id.st_mode_gesture)).isChecked());
    activity.findViewById(R.id.st_mode_number).performClick();
    Intent setup = shadowOf(activity).getNextStartedActivity();
    assertEquals(NumberPasswordActivity.class.getName(), setup.getComponent().getClassName());
    assertTrue(setup.getBooleanExtra("extra_set_number_password", false));
    // getInt's default is also 1, so this holds whether unlock_mode was left unwritten or written
    // as 1.
    assertEquals(1, SharedPrefs.getInt("unlock_mode", 1));
  }

  @Test
  public void modesWithTheirPasswordAreStored() {
    // With a number password stored, both mode clicks save directly (2, then 3), and the null at
    // the end confirms that no setup screen was started.
    SharedPrefs.putString("number_password", "1234");
    UnlockModeSettingActivity activity = Robolectric.setupActivity(UnlockModeSettingActivity.class);
    activity.findViewById(R.id.st_mode_number).performClick();
    assertEquals(2, SharedPrefs.getInt("unlock_mode", 1));
    activity.findViewById(R.id.st_mode_time).performClick();
    assertEquals(3, SharedPrefs.getInt("unlock_mode", 1));
    activity.findViewById(R.id.st_reverse_password).performClick();
    assertTrue(SharedPrefs.getBoolean("reverse_password", false));
    activity.findViewById(R.id.st_number_random).performClick();
    activity.findViewById(R.id.st_time_random).performClick();
    assertTrue(SharedPrefs.getBoolean("number_random_number_keyboard", false));
    assertTrue(SharedPrefs.getBoolean("time_random_number_keyboard", false));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
