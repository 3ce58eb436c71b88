/*
 * Covers recovery when the gesture is forgotten. From the lock screen's link, an offer dialog
 * leads to a check by security-question answer or by Bmob account password, and a correct check
 * shows the stored pattern in a dialog. The offer's neutral button instead leads to
 * ForgetPasswordActivity, which finishes only when the entered email is the signed-up one. answer
 * fills the latest dialog's field, so each step relies on the dialog just opened being the latest.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.LockTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import cn.bmob.v3.BmobUser;

import com.google.gson.Gson;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.mvp.entity.SecurityQuestion;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private static GesturePasswordActivity lockScreen() {
        // Every case locks with the same "0367" gesture, so the recovered pattern text expected
        // below is the same in each.
        SharedPrefs.putString("gesture_password", "0367");
        SharedPrefs.putBoolean("unlock", true);
        return open(GesturePasswordActivity.class);
    }

    /** Types text into the dialog's field and presses its positive button. */
    private static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.fg)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void rightAnswer_showsTheStoredPattern() {
        SharedPrefs.putString("security_question", new Gson().toJson(new SecurityQuestion("Pet?", "Rex")));
        GesturePasswordActivity a = lockScreen();
        // Clicking the link opens an offer dialog, and its positive button opens the dialog that
        // answer fills.
        click(a, R.id.gd);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        answer("Bob");
        // The wrong answer's text may sit in a snackbar, so the whole window is searched.
        assertTrue(shows(a, a.getString(R.string.bl)));

        // The whole flow is repeated from the link for the right answer.
        click(a, R.id.gd);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        answer("Rex");
        // The expected message is formatted with "1478", which is the stored "0367" with each
        // digit raised by one, and the numbers 1 and 9.
        assertEquals(a.getString(R.string.u1, "1478", 1, 9), dialogMessage());
    }

    @Test
    public void accountPassword_verifiedWithBmob_showsThePattern() {
        // No security question is stored here, and the same answer step takes the signed-up
        // account password.
        AccountTestSupport.signUp("me@example.org", "secret1");
        assertNotNull(BmobUser.getCurrentUser(MyUser.class));
        GesturePasswordActivity a = lockScreen();
        click(a, R.id.gd);
        Dialog offer = ShadowDialog.getLatestDialog();
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        answer("secret1");
        assertEquals(a.getString(R.string.u1, "1478", 1, 9), dialogMessage());
    }

    @Test
    public void forgotAccountPassword_opensForgetPasswordScreen() {
        AccountTestSupport.signUp("me@example.org", "secret1");
        GesturePasswordActivity a = lockScreen();
        click(a, R.id.gd);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(ForgetPasswordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void forgetPasswordScreen_sendsTheResetForAKnownAccountOnly() {
        AccountTestSupport.signUp("me@example.org", "secret1");
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class);
        EditText email = a.findViewById(R.id.lock_forget_email);
        // The email field starts filled with the current user's email.
        assertEquals("me@example.org", email.getText().toString());
        email.setText("nobody@example.org");
        // An address other than the signed-up one keeps the screen open.
        click(a, R.id.lock_forget_send);
        assertFalse(a.isFinishing());
        email.setText("me@example.org");
        click(a, R.id.lock_forget_send);
        assertTrue(a.isFinishing());
    }
}
