/*
 * Tests the hide-everything shortcut and the icon-hide toggle. aliasState reads the enabled
 * setting of a component named by the package plus a suffix; DisguiseTest uses it too. The first
 * test makes the app device owner, installs a package and stores a HideApp record for it. Opening
 * HideAllShortCutActivity must then hide that package through DevicePolicyManager, mark it hidden
 * in the store, send a HOME intent and finish. The second test toggles the hidden icon on, which
 * disables all three aliases and drops the converter disguise, and then off, which re-enables
 * ".launcher".
 */
package com.zalvatra.apurikakusu.disguise;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.HideAppIconActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HideAppIconTest {

  /**
   * The alias argument starts with a dot, for example ".fake"; a component whose state was never
   * changed reads as COMPONENT_ENABLED_STATE_DEFAULT, not ENABLED.
   */
  static int aliasState(String alias) {
    PackageManager pm = App.getContext().getPackageManager();
    return pm.getComponentEnabledSetting(new ComponentName("com.zalvatra.apurikakusu", "com.zalvatra.apurikakusu" + alias));
  }

  @Test
  public void hideAllShortcutHidesShownAppsAgainAndGoesHome() {
    android.app.admin.DevicePolicyManager dpm = (android.app.admin.DevicePolicyManager)
        App.getContext().getSystemService(android.content.Context.DEVICE_POLICY_SERVICE);
    ComponentName admin = new ComponentName(App.getContext(), com.zalvatra.apurikakusu.receiver.DPMReceiver.class);
    // The receiver is registered as both active admin and device owner, the role
    // DevicePolicyManager's application hiding works through.
    shadowOf(dpm).setActiveAdmin(admin);
    shadowOf(dpm).setDeviceOwner(admin);
    android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
    info.packageName = "com.example.mail";
    info.applicationInfo = new android.content.pm.ApplicationInfo();
    info.applicationInfo.packageName = "com.example.mail";
    // Installing the package makes it known to the package manager, so the hide call has a real
    // target.
    shadowOf(App.getContext().getPackageManager()).installPackage(info);
    // Stores a record for the package, so the shortcut finds an app to hide.
    unnamed.AppDataStore.getInstance().addOrUpdateHideApp(new com.zalvatra.apurikakusu.db.entity.HideApp(
        null, "Mail", "com.example.mail", null, false, "", 0, true, false, 0, null, 1));

    com.zalvatra.apurikakusu.mvp.ui.activity.HideAllShortCutActivity shortcut =
        Robolectric.setupActivity(com.zalvatra.apurikakusu.mvp.ui.activity.HideAllShortCutActivity.class);
    // The shortcut does its work during setup, with no click needed.
    assertTrue(dpm.isApplicationHidden(admin, "com.example.mail"));
    assertTrue(unnamed.AppDataStore.getInstance().findHideAppByPackage("com.example.mail").isHided());
    assertTrue(shadowOf(shortcut).getNextStartedActivity().hasCategory(android.content.Intent.CATEGORY_HOME));
    assertTrue(shortcut.isFinishing());
  }

  @Test
  public void hidingTheIconRemovesEveryLauncherEntryAndShowingBringsBackTheNormalOne() {
    // The converter disguise is on beforehand, so the test can check that hiding the icon also
    // switches it off.
    SharedPrefs.putBoolean("open_fake_icon", true);
    HideAppIconActivity activity = Robolectric.setupActivity(HideAppIconActivity.class);

    activity.findViewById(R.id.hide_icon_toggle).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(SharedPrefs.getBoolean("hide_app_icon", false));
    assertFalse(SharedPrefs.getBoolean("open_fake_icon", true));
    assertEquals(COMPONENT_ENABLED_STATE_DISABLED, aliasState(".launcher"));
    assertEquals(COMPONENT_ENABLED_STATE_DISABLED, aliasState(".fake"));
    assertEquals(COMPONENT_ENABLED_STATE_DISABLED, aliasState(".calculator"));

    // The second click shows the icon again; only ".launcher" is checked, since the disguise was
    // switched off above.
    activity.findViewById(R.id.hide_icon_toggle).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(SharedPrefs.getBoolean("hide_app_icon", true));
    assertEquals(COMPONENT_ENABLED_STATE_ENABLED, aliasState(".launcher"));
  }
}
