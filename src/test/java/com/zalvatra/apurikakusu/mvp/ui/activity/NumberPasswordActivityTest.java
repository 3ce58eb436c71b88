/*
 * Robolectric tests that drive the number lock screen through its digit keypad, both while a code
 * is being set and while the screen is locked. Each test first writes the SharedPrefs the screen
 * reads, then opens the activity with LockTestSupport's open and types digits into the keypad
 * table. It then advances the paused main looper by the delay the screen waits before acting, and
 * checks the saved prefs and the class of the next started activity. The cases are setting a code,
 * a wrong then a right unlock, a shuffled keypad, a clock-based code, a decoy code, and switching
 * setup to the gesture screen.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.LockTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppDataStore;

@RunWith(RobolectricTestRunner.class)
public class NumberPasswordActivityTest {

    @After
    public void tearDown() {
        idle();
    }

    /**
     * The digit keys are TableRows inside the TableLayout with id mg, and the shuffle check walks
     * it row by row.
     */
    private static TableLayout keypad(NumberPasswordActivity a) {
        return a.findViewById(R.id.mg);
    }

    /**
     * Moves the paused main looper clock forward so delayed posts due within that time run.
     * Without it, a launch or save the screen schedules after a delay (600, 800 or 1600 ms here)
     * never happens.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The prefs are written before open, so the new activity is created with a stored code,
     * unlock_mode 2 (the mode a freshly set number code saves), unlock on and the security
     * question marked as passed.
     */
    private static NumberPasswordActivity lockScreen(String password) {
        SharedPrefs.putString("number_password", password);
        SharedPrefs.putInt("unlock_mode", 2);
        SharedPrefs.putBoolean("unlock", true);
        SharedPrefs.putBoolean("pass_security_question", true);
        return open(NumberPasswordActivity.class);
    }

    /**
     * Gives null when nothing was started, so a test can tell "no launch yet" apart from a wrong
     * target.
     */
    private static String started(NumberPasswordActivity a) {
        Intent next = nextStarted(a);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void setNumber_typedTwice_savedWithMode2() {
        // The first entry of 1234 switches the prompt from su to el, and the matching second entry
        // saves the code. After 800 ms the mode is 2, open_unlock is set, the screen finishes and
        // the security question setup is started.
        NumberPasswordActivity a = open(NumberPasswordActivity.class, "extra_set_number_password");
        assertEquals(a.getString(R.string.su), text(a, R.id.t8));
        type(keypad(a), "1234");
        assertEquals(a.getString(R.string.el), text(a, R.id.t8));
        type(keypad(a), "1234");
        wait(800);
        assertEquals("1234", SharedPrefs.getString("number_password", ""));
        assertEquals(2, SharedPrefs.getInt("unlock_mode", 0));
        assertTrue(SharedPrefs.getBoolean("open_unlock", false));
        assertTrue(a.isFinishing());
        assertEquals(SetSecurityQuestionActivity.class.getName(), started(a));
    }

    @Test
    public void unlock_wrongThenRight() {
        NumberPasswordActivity a = lockScreen("1234");
        assertEquals(a.getString(R.string.je), text(a, R.id.t8));
        // A wrong code changes the prompt to pf and raises error_count from its unset default 0 to
        // 1. The right code still unlocks afterwards.
        type(keypad(a), "9999");
        assertEquals(a.getString(R.string.pf), text(a, R.id.t8));
        assertEquals(1, SharedPrefs.getInt("error_count", 0));
        type(keypad(a), "1234");
        wait(600);
        assertEquals(SafeBoxActivity.class.getName(), started(a));
    }

    @Test
    public void shuffledKeypad_holdsEachDigitOnceAndStillUnlocks() {
        // Set before the screen opens, so the keypad is built already shuffled.
        SharedPrefs.putBoolean("number_random_number_keyboard", true);
        NumberPasswordActivity a = lockScreen("5090");
        StringBuilder order = new StringBuilder(); // the digit keys as the rows show them
        for (int r = 0; r < keypad(a).getChildCount(); r++) {
            TableRow row = (TableRow) keypad(a).getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                if (row.getChildAt(k) instanceof TextView) {
                    String label = ((TextView) row.getChildAt(k)).getText().toString();
                    // Labels that are not a single ASCII digit add nothing, so order collects only
                    // the ten digit keys in the order the rows show them.
                    order.append(label.matches("[0-9]") ? label : "");
                }
            }
        }
        assertEquals(10, order.length());
        assertEquals(10, order.chars().distinct().count());
        assertNotEquals("1234567890", order.toString());
        // The stored code still unlocks when typed on the shuffled layout.
        type(keypad(a), "5090");
        wait(600);
        assertEquals(SafeBoxActivity.class.getName(), started(a));
    }

    /**
     * Formats the current time as HHmm with US digits and reverses it, for example 14:37 gives
     * "1437" and then "7341".
     */
    private static String reversedClock() {
        return new StringBuilder(new SimpleDateFormat("HHmm", Locale.US).format(new Date())).reverse().toString();
    }

    /**
     * With reverse_password set and mode 3, the stored 1111 is refused and the reversed clock
     * unlocks. The code changes every minute, so a minute turning over mid-test needs the retry
     * below.
     */
    @Test
    @Config(qualifiers = "ar-rEG") // a locale whose clock has its own digits; the keypad types ASCII
    public void timePassword_isTheClockReversedWhenAsked() {
        SharedPrefs.putBoolean("reverse_password", true);
        NumberPasswordActivity a = lockScreen("1111");
        // The mode changes after the first open, so the screen is opened again to pick up mode 3.
        SharedPrefs.putInt("unlock_mode", 3);
        a = open(NumberPasswordActivity.class);
        type(keypad(a), "1111");
        assertEquals(a.getString(R.string.pf), text(a, R.id.t8));
        String now = reversedClock();
        type(keypad(a), now);
        wait(600);
        String next = started(a);
        if (next == null && !now.equals(reversedClock())) { // the minute turned while typing
            // Types the code for the new minute and checks the launch once more.
            type(keypad(a), reversedClock());
            wait(600);
            next = started(a);
        }
        assertEquals(SafeBoxActivity.class.getName(), next);
    }

    @Test
    public void decoyNumber_mustDifferAndOpensMockSpace() {
        SharedPrefs.putString("number_password", "1234");
        // Setting a decoy code while 1234 is the real code: typing the real code is refused with
        // m9. The 1600 ms wait lets the screen take the next entry, and 4321 entered twice is
        // stored as the decoy.
        NumberPasswordActivity set = open(NumberPasswordActivity.class, "extra_set_mock_space_number_password");
        type(keypad(set), "1234");
        assertEquals(set.getString(R.string.m9), text(set, R.id.t8));
        wait(1600);
        type(keypad(set), "4321");
        type(keypad(set), "4321");
        assertEquals("4321", SharedPrefs.getString("mock_space_number_password", ""));

        // With the decoy turned on, the locked screen takes 4321, opens MockSpaceSafeBoxActivity
        // instead of SafeBoxActivity, and AppDataStore then reports mock space.
        SharedPrefs.putBoolean("open_mock_space_number_password", true);
        NumberPasswordActivity a = lockScreen("1234");
        type(keypad(a), "4321");
        wait(600);
        assertEquals(MockSpaceSafeBoxActivity.class.getName(), started(a));
        assertTrue(AppDataStore.isMockSpace());
    }

    @Test
    public void setup_switchesBetweenNumberAndGesture() {
        // With both setup extras, g9 switches to GesturePasswordActivityN. The gesture setup
        // screen's mh switches back, and its intent asks the number screen to set a code.
        NumberPasswordActivity number = open(NumberPasswordActivity.class,
                "extra_set_number_password", "extra_set_unlock_password");
        click(number, R.id.g9);
        assertEquals(GesturePasswordActivityN.class.getName(), started(number));

        GesturePasswordActivity gesture = open(GesturePasswordActivity.class,
                "extra_set_gesture_password", "extra_set_unlock_password");
        click(gesture, R.id.mh);
        Intent next = nextStarted(gesture);
        assertEquals(NumberPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("extra_set_number_password", false));
    }
}
