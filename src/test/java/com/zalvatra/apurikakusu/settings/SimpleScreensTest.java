/*
 * Covers small screens, one per test: the FAQ answer toggle, the accessibility guide closing on
 * touch, CommonSettingActivity's switches, and AdvancedSettingActivity's decoy-space and intruder
 * switches. Each test checks views and the SharedPrefs keys that clicks write. Every getInt or
 * getBoolean below passes a default different from the asserted value, so a key that was never
 * written fails the test.
 */
package com.zalvatra.apurikakusu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.AccessibilityGuideActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.AdvancedSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.CommonSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.FAQActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.NumberPasswordActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleScreensTest {

  @After
  public void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void faqHeaderTogglesItsAnswer() {
    FAQActivity activity = Robolectric.setupActivity(FAQActivity.class);
    View answer = activity.findViewById(R.id.tg);
    assertEquals(View.GONE, answer.getVisibility());
    activity.findViewById(R.id.ti).performClick();
    assertEquals(View.VISIBLE, answer.getVisibility());
    // The looper is drained between the two clicks so work posted by the first toggle runs before
    // the header is clicked again.
    idle();
    activity.findViewById(R.id.ti).performClick();
    assertEquals(View.GONE, answer.getVisibility());
  }

  @Test
  public void accessibilityGuideClosesOnTouch() {
    AccessibilityGuideActivity activity = Robolectric.setupActivity(AccessibilityGuideActivity.class);
    long now = SystemClock.uptimeMillis();
    // A single ACTION_DOWN at (1, 1) with no meta state must be enough to finish the activity.
    activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void commonSettingsStoreEachSwitch() {
    CommonSettingActivity activity = Robolectric.setupActivity(CommonSettingActivity.class);
    Switch visible = activity.findViewById(R.id.st_pattern_visible);
    assertTrue(visible.isChecked());
    // The count ties the test to the layout: adding or removing a row beside these switches
    // changes it.
    assertEquals(5, ((ViewGroup) visible.getParent()).getChildCount()); // toolbar, 4 switches: no night mode
    visible.performClick();
    assertFalse(SharedPrefs.getBoolean("pattern_visible", true));
    ((Switch) activity.findViewById(R.id.st_random_skin)).performClick();
    assertTrue(SharedPrefs.getBoolean("RANDOM_SKIN", false));
  }

  @Test
  public void advancedDecoySwitchesOpenTheirSetupWhenNoneIsSet_intruderChoiceIsStored() {
    // A gesture decoy password already exists, so st_mock_space only turns its pref on and starts
    // nothing. No number password is stored, so st_mock_space_number also starts
    // NumberPasswordActivity with its setup extra. The final null proves only that one start
    // happened.
    SharedPrefs.putString("mock_space_gesture_password", "2457");
    AdvancedSettingActivity activity = Robolectric.setupActivity(AdvancedSettingActivity.class);
    activity.findViewById(R.id.st_mock_space).performClick();
    assertTrue(SharedPrefs.getBoolean("open_mock_space_gesture_password", false));
    activity.findViewById(R.id.st_mock_space_number).performClick();
    assertTrue(SharedPrefs.getBoolean("open_mock_space_number_password", false));
    Intent setup = shadowOf(activity).getNextStartedActivity();
    assertEquals(NumberPasswordActivity.class.getName(), setup.getComponent().getClassName());
    assertTrue(setup.getBooleanExtra("extra_set_mock_space_number_password", false));
    assertNull(shadowOf(activity).getNextStartedActivity());

    activity.findViewById(R.id.st_intruder_shoot).performClick();
    // The intruder switch is turned on first, then st_intruder_after_5 is clicked; the value
    // stored for it is 2, as asserted below.
    activity.findViewById(R.id.st_intruder_after_5).performClick();
    assertTrue(SharedPrefs.getBoolean("intruder_shoot", false));
    assertEquals(2, SharedPrefs.getInt("intruder_shoot_password_failed_time", 0));
  }
}
