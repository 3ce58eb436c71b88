/*
 * Tests WelcomeActivity's register and login against the Bmob user session. One case checks field
 * checks in order, then a sign-up that saves the account name and posts one AccountChangedEvent.
 * Another checks a failed login that is counted and then a successful one. The last checks a
 * premium account bound to another device, which is held back until unbound through a snackbar and
 * dialog. setUp grants READ_PHONE_STATE and gives the telephony shadow device id imei-1, so the
 * screen has a device id to compare with a server row.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.AccountTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;


import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.bmob.v3.BmobUser;
import unnamed.AccountChangedEvent;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
  /**
   * Counts AccountChangedEvent posts; only the register test subscribes this instance.
   */
  private int accountEvents;

  @Subscribe
  public void onEvent(AccountChangedEvent event) {
    accountEvents++;
  }

  @Before
  public void setUp() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    // imei-1 differs from the imei-0 the premium case writes to the server row.
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
  }

  @After
  public void tearDown() {
    // Only one test registers, so unregister is guarded by the check.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    idle();
  }

  private WelcomeActivity open() {
    // setup() runs the activity through create, start and resume, and idle lets its startup work
    // finish before a test clicks.
    WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    idle();
    return activity;
  }

  private void click(WelcomeActivity activity, int id) {
    activity.findViewById(id).performClick();
    idle();
  }

  @Test
  public void registerChecksFieldsThenSignsUpAndSavesTheAccount() {
    EventBus.getDefault().register(this);
    WelcomeActivity activity = open();
    click(activity, R.id.ih); // welcome -> register mode
    // In register mode, an empty email is refused with i5.
    click(activity, R.id.ih);
    assertEquals(activity.getString(R.string.i5), activity.mEmailEt.getError().toString());

    // A value that is not an email address is refused with fi.
    activity.mEmailEt.setText("no-mail");
    click(activity, R.id.ih);
    assertEquals(activity.getString(R.string.fi), activity.mEmailEt.getError().toString());

    activity.mEmailEt.setText("ann@mail.test");
    // A 5-character password is refused with o0 while 6 characters pass, so six is the shortest
    // password accepted.
    activity.mPasswordEt.setText("12345");
    click(activity, R.id.ih);
    assertEquals(activity.getString(R.string.o0), activity.mPasswordEt.getError().toString());

    activity.mPasswordEt.setText("123456");
    click(activity, R.id.ih);
    assertTrue(activity.isFinishing());
    assertEquals("ann@mail.test", SharedPrefs.getString("account_name", ""));
    // Exactly one event for the successful sign-up; the refused attempts post none.
    assertEquals(1, accountEvents);
    MyUser user = BmobUser.getCurrentUser(MyUser.class);
    assertNotNull(user);
    // A new user is created on channel googleM72 with vipLevel 0.
    assertEquals("googleM72", user.getChannel());
    assertEquals(0, user.getVipLevel());
  }

  @Test
  public void loginWithWrongPasswordCountsTheFailureThenLogsIn() {
    AccountTestSupport.signUp("bob@mail.test", "secret1");
    // Logs out so the screen opens with no current user.
    BmobUser.logOut();
    WelcomeActivity activity = open();
    click(activity, R.id.il); // login mode
    activity.mEmailEt.setText("bob@mail.test");
    activity.mPasswordEt.setText("wrong-pw");
    click(activity, R.id.ih);
    assertFalse(activity.isFinishing());
    // A wrong password is counted in error_count and stores the ag message, while the screen stays
    // open with the button visible for another try.
    assertEquals(1, SharedPrefs.getInt("error_count", 0));
    assertEquals(activity.getString(R.string.ag), SharedPrefs.getString("error_unlock_msg", ""));
    assertEquals(View.VISIBLE, activity.mLoginOrRegisterBtn.getVisibility());

    activity.mPasswordEt.setText("secret1");
    click(activity, R.id.ih);
    assertTrue(activity.isFinishing());
    assertEquals("bob@mail.test", BmobUser.getCurrentUser(MyUser.class).getEmail());
  }

  @Test
  public void premiumAccountBoundToAnotherDeviceIsHeldBackAndCanBeUnbound() {
    MyUser user = AccountTestSupport.signUp("gil@mail.test", "secret1");
    BmobUser.logOut();
    // A premium row bound to imei-0 does not match this device's imei-1, so login is held back
    // with a snackbar.
    AccountTestSupport.putServerRow("_User", user.getObjectId(), "{\"vipLevel\":2,\"imei\":\"imei-0\"}");
    WelcomeActivity activity = open();
    click(activity, R.id.il);
    activity.mEmailEt.setText("gil@mail.test");
    activity.mPasswordEt.setText("secret1");
    click(activity, R.id.ih);
    assertFalse(activity.isFinishing());
    // The snackbar action opens a dialog, and its positive button clears the stored imei to "" and
    // counts one unbind.
    activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
    idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    MyUser after = BmobUser.getCurrentUser(MyUser.class);
    assertEquals("", after.getImei());
    assertEquals(1, after.getUnbindTimes());
  }
}
