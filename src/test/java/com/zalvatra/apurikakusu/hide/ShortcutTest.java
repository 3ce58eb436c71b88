/*
 * Checks the route a home-screen shortcut of a hidden app takes: ShortCutActivity gets the package
 * in the "extra_package_name" extra, finishes at once and queues ShortCutService, whose handled
 * intent unhides the app and launches it. Each test starts from an emptied store with one
 * installed package. In one case the app is hidden through the device policy manager as device
 * owner, and both that flag and the stored hidden state must be cleared. In the other the row is
 * stored without device-owner set-up.
 */
package com.zalvatra.apurikakusu.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvatra.apurikakusu.mvp.ui.activity.ShortCutActivity;
import com.zalvatra.apurikakusu.service.ShortCutService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppDataStore;

/** A hidden app's home-screen shortcut shows the app again and opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {
  private static final String PKG = "com.example.chat";

  @Before
  public void setUp() {
    // The store is cleared first so rows left by an earlier test cannot change what
    // findHideAppByPackage returns here.
    HideTestSupport.clearStore();
    HideTestSupport.install(PKG, "Chat", false);
  }

  @Test
  public void shortcutShowsAndOpensAnAppHiddenByTheDeviceOwner() {
    // Owner status is set before the app is hidden through the policy manager with the same admin
    // component.
    HideTestSupport.makeDeviceOwner();
    HideTestSupport.dpm().setApplicationHidden(HideTestSupport.admin(), PKG, true);
    HideTestSupport.store(PKG, "Chat", true, true, false, 1);

    Intent shortcut = new Intent().putExtra("extra_package_name", PKG);
    ActivityController<ShortCutActivity> controller =
        Robolectric.buildActivity(ShortCutActivity.class, shortcut).setup();
    assertTrue(controller.get().isFinishing());
    // Robolectric records started services without running them, so the test takes the queued
    // service intent and runs it by hand.
    Intent service = shadowOf(controller.get().getApplication()).getNextStartedService();
    assertEquals(ShortCutService.class.getName(), service.getComponent().getClassName());

    // handleIntent runs the service's work on the test thread, so the checks below see its effects
    // at once.
    Robolectric.buildIntentService(ShortCutService.class, service).create().handleIntent();

    assertFalse(HideTestSupport.dpm().isApplicationHidden(HideTestSupport.admin(), PKG));
    assertFalse(AppDataStore.getInstance().findHideAppByPackage(PKG).isHided());
    Intent launched = shadowOf(controller.get().getApplication()).getNextStartedActivity();
    assertEquals(PKG, launched.getComponent().getPackageName());
  }

  @Test
  public void shortcutOfAnAppHiddenByShellKeepsItHiddenWhenTheShellFails() {
    // Same row as the first test except the fourth argument, and no device-owner set-up, so this
    // is not the policy-manager case.
    HideTestSupport.store(PKG, "Chat", true, false, false, 1);

    Robolectric.buildIntentService(ShortCutService.class,
        new Intent().putExtra("extra_package_name", PKG)).create().handleIntent();

    // no su here: "pm enable" cannot run, so the stored state stays hidden; the app is opened anyway
    assertTrue(AppDataStore.getInstance().findHideAppByPackage(PKG).isHided());
    // No activity exists in this test, so the launch is read from the application's shadow.
    Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(PKG, launched.getComponent().getPackageName());
  }
}
