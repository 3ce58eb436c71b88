/*
 * Checks under Robolectric that wrong number-password entries start RecordService only on the
 * failure chosen in the preferences, and never when intruder_shoot is false. photoAttempts writes
 * every setting it needs, opens the lock screen, empties the queue of started services, then
 * enters five wrong codes and records which attempts started a service. The main looper is idled
 * after each test so work queued by one lock screen does not run during the next test.
 */
package com.zalvatra.apurikakusu.disguise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TableLayout;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.NumberPasswordActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.camera.service.RecordService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** Which wrong unlock attempt takes the intruder photo (setting 0, 1, 2 = attempt 1, 3, 5). */
@RunWith(RobolectricTestRunner.class)
public class IntruderTriggerTest {

  @After
  public void drain() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static List<Integer> photoAttempts(int setting) {
    // Each call writes all of its own settings, including a zero error_count, because the three
    // calls made by one test share the same preferences.
    SharedPrefs.putString("number_password", "2580");
    SharedPrefs.putBoolean("open_unlock", true);
    SharedPrefs.putInt("unlock_mode", 2);
    SharedPrefs.putBoolean("intruder_shoot", true);
    SharedPrefs.putInt("intruder_shoot_password_failed_time", setting);
    SharedPrefs.putInt("error_count", 0);
    NumberPasswordActivity lock = Robolectric.setupActivity(NumberPasswordActivity.class);
    ShadowApplication app = shadowOf((android.app.Application) App.getContext());
    // getNextStartedService removes one intent per call, so looping until null empties the queue;
    // otherwise a service started while the screen was set up would be counted as attempt 1.
    while (app.getNextStartedService() != null) {
      // drop services started before the attempts
    }
    List<Integer> photos = new ArrayList<>();
    for (int attempt = 1; attempt <= 5; attempt++) {
      // 1111 differs from the stored 2580, so every one of the five attempts is a failure.
      DisguiseScreensTest.press(lock.findViewById(R.id.mg), "1", "1", "1", "1");
      // Only one service is taken per attempt, so a second start in the same attempt would be
      // counted against the next attempt.
      Intent service = app.getNextStartedService();
      if (service != null) {
        assertEquals(RecordService.class.getName(), service.getComponent().getClassName());
        assertEquals(3, service.getIntExtra("action", 0));
        assertEquals(1, service.getIntExtra("cameraId", 0));
        photos.add(attempt);
      }
    }
    lock.finish();
    return photos;
  }

  @Test
  public void photoOnTheConfiguredFailureOnly() {
    // Each expected list holds a single attempt, so a photo on any other of the five attempts, or
    // a second photo, fails the check.
    assertEquals(java.util.Arrays.asList(1), photoAttempts(0));
    assertEquals(java.util.Arrays.asList(3), photoAttempts(1));
    assertEquals(java.util.Arrays.asList(5), photoAttempts(2));
  }

  @Test
  public void noPhotoWhenIntruderShootIsOff() {
    SharedPrefs.putBoolean("intruder_shoot", false);
    SharedPrefs.putString("number_password", "2580");
    SharedPrefs.putBoolean("open_unlock", true);
    SharedPrefs.putInt("unlock_mode", 2);
    NumberPasswordActivity lock = Robolectric.setupActivity(NumberPasswordActivity.class);
    DisguiseScreensTest.press(lock.findViewById(R.id.mg), "1", "1", "1", "1");
    // Services started while the screen was set up are not drained here, so this also requires
    // that opening the screen started none.
    assertEquals(null, shadowOf((android.app.Application) App.getContext()).getNextStartedService());
  }
}
