/*
 * Drives the account screen after a fresh sign-up. It checks the fields filled from the signed-up
 * user, then taps three views in turn. It expects the password screen to open, then an intent
 * asking for an avatar choice. After the confirm dialog's positive button, it expects a logged-out
 * session and a finishing activity.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.AccountTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.bmob.v3.BmobUser;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

  @Test
  public void showsTheAccountOpensPasswordAndAvatarPagesAndLogsOut() {
    AccountTestSupport.signUp("eve@mail.test", "secret1");
    AccountInfoActivity activity =
        Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
    // The name expected is "eve", the part of the signed-up email before the at sign, while the
    // email field shows the whole address.
    assertEquals("eve", activity.mAccountNameTv.getText().toString());
    assertEquals("eve@mail.test", activity.mAccountEmailTv.getText().toString());
    assertEquals(activity.getString(R.string.gt), activity.mAccountStatusTv.getText().toString());
    assertEquals(View.GONE, activity.mUnbindGroup.getVisibility());
    assertEquals(View.VISIBLE, activity.mUpdateAccountGroup.getVisibility());

    activity.findViewById(R.id.b6).performClick();
    // Each click is followed by idle so posted work runs before the next started activity is read.
    idle();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(AlterPasswordActivity.class.getName(), next.getComponent().getClassName());
    activity.findViewById(R.id.m).performClick();
    idle();
    next = shadowOf(activity).getNextStartedActivity();
    // Only the boolean extra is checked for this start, not the target class.
    assertTrue(next.getBooleanExtra("extra_choose_avatar", false));

    activity.findViewById(R.id.iq).performClick();
    idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The looper is drained after the positive button before the current user is read as null.
    idle();
    assertNull(BmobUser.getCurrentUser(MyUser.class));
    assertTrue(activity.isFinishing());
  }
}
