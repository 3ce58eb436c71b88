/*
 * Exercises the screens that change lock secrets. They cover altering the gesture (old one first,
 * then the new one twice) and setting a decoy gesture that must differ from the unlock one. They
 * also cover altering the number, changing the account password through Bmob, and saving or
 * skipping the security question. Each test seeds SharedPrefs keys, then checks titles, field
 * errors and the stored value. Screens are reached either through a row of
 * UnlockModeSettingActivity or opened directly with boolean extras.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.LockTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.andrognito.patternlockview.PatternLockView;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @After
    public void tearDown() {
        // Draining the looper after each test lets work the screens posted run before the next
        // test starts.
        idle();
    }

    /** Opens the screen that a row of the unlock-mode settings starts. */
    private static <T extends Activity> T fromUnlockModeRow(int row, Class<T> cls) {
        UnlockModeSettingActivity settings = Robolectric.setupActivity(UnlockModeSettingActivity.class);
        settings.findViewById(row).performClick();
        // The settings screen only queues an intent; the target is built from it so it gets the
        // same extras a real tap would pass.
        T activity = Robolectric.buildActivity(cls, shadowOf(settings).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    @Test
    public void alterGesture_oldThenNewTwice() {
        SharedPrefs.putString("gesture_password", "0367");
        SharedPrefs.putString("mock_space_gesture_password", "2457");
        GesturePasswordActivity a = fromUnlockModeRow(R.id.st_alter_gesture, GesturePasswordActivity.class);
        PatternLockView view = a.findViewById(R.id.nj);
        assertEquals(a.getString(R.string.e2), text(a, R.id.su));
        // A wrong old gesture comes first: "0124" differs from the stored "0367".
        draw(view, "0124");
        assertEquals(a.getString(R.string.nz), text(a, R.id.su));
        // Draining here runs work the screen posted after the failed attempt, before the right old
        // gesture is drawn.
        idle();
        draw(view, "0367");
        idle();
        assertEquals(a.getString(R.string.fe), text(a, R.id.su));
        // The new gesture "2457" equals the stored decoy gesture; it is not the one saved, as the
        // final value "1478" shows.
        draw(view, "2457");
        assertEquals(a.getString(R.string.h0), text(a, R.id.su));
        idle();
        // The new gesture is drawn twice in a row, and only after the second draw is it found
        // under "gesture_password".
        draw(view, "1478");
        draw(view, "1478");
        assertEquals(a.getString(R.string.nx), text(a, R.id.su));
        assertEquals("1478", SharedPrefs.getString("gesture_password", ""));
    }

    @Test
    public void setDecoyGesture_mustDifferFromUnlockGesture() {
        SharedPrefs.putString("gesture_password", "0367");
        GesturePasswordActivity a = open(GesturePasswordActivity.class, "extra_set_mock_space_gesture_password");
        PatternLockView view = a.findViewById(R.id.nj);
        assertEquals(a.getString(R.string.fc), text(a, R.id.su));
        // Drawing the unlock gesture as the decoy is refused with its own title.
        draw(view, "0367");
        assertEquals(a.getString(R.string.l1), text(a, R.id.su));
        idle();
        draw(view, "2457");
        // Two equal draws of a different pattern store it under the decoy key and close the
        // screen.
        draw(view, "2457");
        assertEquals("2457", SharedPrefs.getString("mock_space_gesture_password", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void alterNumberPassword_checksOldAndFourDigits() {
        SharedPrefs.putString("number_password", "1234");
        AlterPasswordActivity a = fromUnlockModeRow(R.id.st_alter_number, AlterPasswordActivity.class);
        EditText old = a.findViewById(R.id.mv);
        EditText fresh = a.findViewById(R.id.lu);
        EditText confirm = a.findViewById(R.id.d5);
        // Wrong old number: the error lands on the old-password field.
        old.setText("1111");
        click(a, R.id.rp);
        assertEquals(a.getString(R.string.nz), old.getError().toString());
        old.setText("1234");
        // Three digits fail the length check, and the error moves to the new-password field.
        fresh.setText("567");
        click(a, R.id.rp);
        assertEquals(a.getString(R.string.i9), fresh.getError().toString());
        fresh.setText("5678");
        confirm.setText("5678");
        click(a, R.id.rp);
        assertEquals("5678", SharedPrefs.getString("number_password", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void alterAccountPassword_changedWithBmob() {
        AccountTestSupport.signUp("me@example.org", "secret1");
        SharedPrefs.putString("account_password", "secret1");
        // Opened without extras, with an account signed up and its password also kept locally
        // under "account_password".
        AlterPasswordActivity a = open(AlterPasswordActivity.class);
        ((EditText) a.findViewById(R.id.mv)).setText("secret1");
        ((EditText) a.findViewById(R.id.lu)).setText("secret2");
        ((EditText) a.findViewById(R.id.d5)).setText("secret2");
        click(a, R.id.rp);
        // A one-second idle lets the Bmob update callback run before the local copy is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("secret2", SharedPrefs.getString("account_password", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void securityQuestion_savedOrSkipped() {
        SetSecurityQuestionActivity a = open(SetSecurityQuestionActivity.class, "extra_unlock");
        // The save button is disabled before any answer is typed.
        assertFalse(a.findViewById(R.id.lv).isEnabled());
        ((EditText) a.findViewById(R.id.bc)).setText("Rex");
        click(a, R.id.lv);
        // The stored value is JSON holding the question text from R.string.l7 and the typed
        // answer, in that field order.
        assertEquals("{\"question\":\"" + a.getString(R.string.l7) + "\",\"answer\":\"Rex\"}",
                SharedPrefs.getString("security_question", ""));
        // Opened with "extra_unlock", saving goes on to SafeBoxActivity.
        assertEquals(SafeBoxActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        SetSecurityQuestionActivity skip = open(SetSecurityQuestionActivity.class);
        // Skipping asks for confirmation, and the dialog's positive button sets
        // "pass_security_question" and finishes the screen.
        click(skip, R.id.nb);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(SharedPrefs.getBoolean("pass_security_question", false));
        assertTrue(skip.isFinishing());
    }
}
