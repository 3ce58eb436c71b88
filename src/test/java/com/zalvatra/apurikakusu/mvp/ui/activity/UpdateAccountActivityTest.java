/*
 * Tests where the upgrade button (tv) on UpdateAccountActivity leads. With no one signed in it
 * starts WelcomeActivity, and for a user whose server row has vipLevel 2 it starts nothing.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.AccountTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateAccountActivityTest {

  /**
   * Builds a new activity on each call, clicks, and idles so the async reply can land. Returns
   * null when nothing was started.
   */
  private Intent clickUpgrade() {
    UpdateAccountActivity activity = Robolectric.buildActivity(UpdateAccountActivity.class).setup().get();
    activity.findViewById(R.id.tv).performClick();
    idle();
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void signedOutUpgradeAsksForLogin() {
    assertEquals(WelcomeActivity.class.getName(), clickUpgrade().getComponent().getClassName());
  }

  @Test
  public void lifetimeVipGetsNoPayPage() {
    MyUser user = AccountTestSupport.signUp("cy@mail.test", "secret1");
    // The server row is set to vipLevel 2 before logging in, so the login picks up that level.
    AccountTestSupport.putServerRow("_User", user.getObjectId(), "{\"vipLevel\":2}");
    AccountTestSupport.logIn("cy@mail.test", "secret1");
    assertNull(clickUpgrade()); // a snackbar, no pay page
  }
}
