/*
 * Tests the gesture lock from setting a pattern through unlocking. A screen-off broadcast relocks,
 * then goes home, shows SplashActivity or does nothing, depending on "screen_off_action". Setting
 * refuses a three-dot draw and needs a four-dot one drawn twice. Unlocking counts errors, and six
 * failures block even the right pattern until the stored "unlock_time" passes; a decoy pattern
 * opens the mock space. lockScreen clears the starts its screen-off broadcast caused, so later
 * reads see only the lock screen's own.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.LockTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.andrognito.patternlockview.PatternLockView;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import unnamed.AppDataStore;

@RunWith(RobolectricTestRunner.class)
public class GesturePasswordActivityTest {

    @After
    public void tearDown() {
        idle();
    }

    private static PatternLockView pattern(GesturePasswordActivity a) {
        return a.findViewById(R.id.nj);
    }

    /** A stored gesture, locked again by the screen turning off. */
    private static GesturePasswordActivity lockScreen() {
        SharedPrefs.putString("gesture_password", "0367");
        SharedPrefs.putBoolean("open_unlock", true);
        SharedPrefs.putBoolean("pass_security_question", true);
        screenOff();
        // The screen-off relock itself starts an activity; clearing the queue stops that start
        // being read as the lock screen's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return open(GesturePasswordActivity.class);
    }

    private static void screenOff() {
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
    }

    @Test
    public void screenOff_locksAgainThenGoesHomeOrShowsTheLock_orDoesNothing() {
        SharedPrefs.putBoolean("open_unlock", true);
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        screenOff();
        // With no "screen_off_action" stored, screen-off sets "unlock" and starts a home-category
        // intent.
        assertTrue(SharedPrefs.getBoolean("unlock", false));
        assertTrue(shadowApp.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Action 0 starts SplashActivity instead; action 2, below, leaves "unlock" false and
        // starts nothing.
        SharedPrefs.putInt("screen_off_action", 0);
        screenOff();
        assertEquals(SplashActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        SharedPrefs.putBoolean("unlock", false);
        SharedPrefs.putInt("screen_off_action", 2);
        screenOff();
        assertFalse(SharedPrefs.getBoolean("unlock", false));
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void setGesture_drawnTwice_savedThenSecurityQuestion() {
        GesturePasswordActivity a = open(GesturePasswordActivity.class,
                "extra_set_gesture_password", "extra_set_unlock_password");
        // A three-dot pattern is refused with its own title before the real one is drawn.
        draw(pattern(a), "012");
        assertEquals(a.getString(R.string.e6), text(a, R.id.su));
        idle();
        draw(pattern(a), "0367");
        assertEquals(a.getString(R.string.e4), text(a, R.id.su));
        draw(pattern(a), "0367");
        idle();

        assertEquals("0367", SharedPrefs.getString("gesture_password", ""));
        // Saving also sets unlock mode 1 and turns "open_unlock" on.
        assertEquals(1, SharedPrefs.getInt("unlock_mode", 0));
        assertTrue(SharedPrefs.getBoolean("open_unlock", false));
        assertTrue(a.isFinishing());
        assertEquals(SetSecurityQuestionActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void unlock_rightPatternOpensSafeBox_wrongOneShowsError() {
        GesturePasswordActivity a = lockScreen();
        assertEquals(a.getString(R.string.fd), text(a, R.id.su));
        draw(pattern(a), "0124");
        assertEquals(a.getString(R.string.nz), text(a, R.id.su));
        // A wrong pattern adds one to "error_count", and the right one resets it to 0.
        assertEquals(1, SharedPrefs.getInt("error_count", 0));
        idle();
        draw(pattern(a), "0367");
        assertEquals(SafeBoxActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(0, SharedPrefs.getInt("error_count", -1));
        // The real pattern leaves the mock-space flag off, unlike the decoy case below.
        assertFalse(AppDataStore.isMockSpace());
    }

    @Test
    public void sixFailures_lockFor181Seconds_evenAfterRestart() {
        GesturePasswordActivity a = lockScreen();
        // Six wrong draws, each followed by draining the looper; after them the right pattern is
        // refused too.
        for (int i = 0; i < 6; i++) {
            draw(pattern(a), "0124");
            idle();
        }
        draw(pattern(a), "0367");
        long left = SharedPrefs.getLong("unlock_time", 0) - System.currentTimeMillis();
        // The block's end is checked as a window, more than 178000 and at most 181000 ms from now,
        // leaving room for time spent since it was stored.
        assertTrue(left > 178000 && left <= 181000);
        assertEquals(a.getString(R.string.as, "3"), dialogMessage());
        assertNull(nextStarted(a));

        // A new activity reads the same stored "unlock_time", so the block survives a restart.
        GesturePasswordActivity restarted = open(GesturePasswordActivity.class);
        draw(pattern(restarted), "0367");
        assertNull(nextStarted(restarted));

        // Moving "unlock_time" one millisecond into the past ends the block, and the right pattern
        // opens SafeBoxActivity again.
        SharedPrefs.putLong("unlock_time", System.currentTimeMillis() - 1);
        draw(pattern(restarted), "0367");
        assertEquals(SafeBoxActivity.class.getName(), nextStarted(restarted).getComponent().getClassName());
    }

    @Test
    public void decoyPattern_opensMockSpace() {
        // The decoy switch is turned on and a decoy gesture stored before locking.
        SharedPrefs.putBoolean("open_mock_space_gesture_password", true);
        SharedPrefs.putString("mock_space_gesture_password", "2457");
        GesturePasswordActivity a = lockScreen();
        draw(pattern(a), "2457");
        Intent next = nextStarted(a);
        assertEquals(MockSpaceSafeBoxActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppDataStore.isMockSpace());
    }

    @Test
    public void gestureChosenOnTheNumberSetup_isDrawnTwiceAndSaved() {
        NumberPasswordActivity number = open(NumberPasswordActivity.class,
                "extra_set_number_password", "extra_set_unlock_password");
        // The number set-up screen hands over to GesturePasswordActivityN through the intent it
        // starts; that screen's pattern view has the id R.id.nn.
        click(number, R.id.g9);
        GesturePasswordActivityN a = org.robolectric.Robolectric.buildActivity(GesturePasswordActivityN.class,
                nextStarted(number)).setup().get();
        PatternLockView view = a.findViewById(R.id.nn);
        draw(view, "0367");
        idle();
        draw(view, "0367");
        idle();
        // This route stores the gesture and unlock mode 1 just as the direct set-up does.
        assertEquals("0367", SharedPrefs.getString("gesture_password", ""));
        assertEquals(1, SharedPrefs.getInt("unlock_mode", 0));
    }
}
