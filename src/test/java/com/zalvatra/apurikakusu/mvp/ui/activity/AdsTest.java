/*
 * Follows NativeAdBinder.shouldShowAds through three states. With no user, and after a plain
 * sign-up, it returns true. After the user's server row gets vipLevel 2 and the user logs in
 * again, it returns false. After logging out, it stays false once the "remove_ads" preference is
 * true.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.utils.NativeAdBinder;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bmob.v3.BmobUser;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

  @Test
  public void adsShowForFreeUsersOnlyUntilRemoved() {
    assertTrue(NativeAdBinder.shouldShowAds());
    MyUser user = AccountTestSupport.signUp("fay@mail.test", "secret1");
    // A fresh sign-up on its own does not change the result.
    assertTrue(NativeAdBinder.shouldShowAds());

    // the account server raised the level (test data), and the app logs in again
    AccountTestSupport.putServerRow("_User", user.getObjectId(), "{\"vipLevel\":2}");
    AccountTestSupport.logIn("fay@mail.test", "secret1");
    // Writing the row alone is not enough; the re-login refreshes the cached user that the check
    // reads.
    assertFalse(NativeAdBinder.shouldShowAds());

    BmobUser.logOut();
    // With no user logged in, the preference is what turns ads off here.
    SharedPrefs.putBoolean("remove_ads", true);
    assertFalse(NativeAdBinder.shouldShowAds());
  }
}
