/*
 * Tests the disguise settings screens and how they interact with the hidden-icon setting. The hub
 * reflects stored SharedPrefs values. It changes the long-press prohibition only after a dialog is
 * confirmed, and asks before opening HideAppIconActivity. The converter icon turns on only once
 * its trial screen returns RESULT_OK; the calculator icon turns on from a long press on "=" in its
 * trial screen. Each switch is checked both in SharedPrefs and in the enabled state of the
 * launcher aliases, read through HideAppIconTest.aliasState. idle and latestDialog are shared
 * helpers.
 */
package com.zalvatra.apurikakusu.disguise;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.FakeCalculatorIconSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.FakeCalculatorSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.FakeIconSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.FakeIconSettingsActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.FakeSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.HideAppIconActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CalculatorIconEvent;

/** Disguise settings: the hub, the converter and calculator icon settings, and their exclusion with the hidden icon. */
@RunWith(RobolectricTestRunner.class)
public class DisguiseTest {

  static void idle() {
    // Runs tasks the clicks posted, so results can be asserted synchronously.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static AlertDialog latestDialog() {
    // Casts the last dialog shown to the support AlertDialog, so its buttons can be pressed.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  @After
  public void drain() {
    idle();
  }

  @Test
  public void hubShowsStatesAndConfirmsLongPressProhibition() {
    // The calculator disguise is switched on before the hub opens, so the dh and di texts and the
    // hk switch must reflect it.
    SharedPrefs.putBoolean("open_fake_calculator_icon", true);
    FakeIconSettingsActivity hub = Robolectric.setupActivity(FakeIconSettingsActivity.class);
    assertEquals(hub.getString(R.string.b7), ((TextView) hub.findViewById(R.id.dh)).getText().toString());
    assertEquals(hub.getString(R.string.ly), ((TextView) hub.findViewById(R.id.di)).getText().toString());
    assertTrue(((Switch) hub.findViewById(R.id.hk)).isChecked());

    // A click on b2 stores the fingerprint-on-disguise preference as true.
    hub.findViewById(R.id.b2).performClick();
    idle();
    assertTrue(SharedPrefs.getBoolean("allow_fingerprint_unlock_fake", false));

    Switch longPress = hub.findViewById(R.id.o9);
    // A click on o8 only opens a confirmation dialog: the switch and the stored value stay off
    // until the positive button is pressed.
    hub.findViewById(R.id.o8).performClick();
    idle();
    assertFalse(longPress.isChecked());
    assertFalse(SharedPrefs.getBoolean("prohibit_long_press_tile_unlock", false));
    latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(longPress.isChecked());
    assertTrue(SharedPrefs.getBoolean("prohibit_long_press_tile_unlock", false));

    // h5 also asks first: nothing is started until the dialog is confirmed, then
    // HideAppIconActivity opens.
    hub.findViewById(R.id.h5).performClick();
    idle();
    assertNull(shadowOf(hub).getNextStartedActivity());
    latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(HideAppIconActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void converterIconTurnsOnOnlyAfterTheTrialScreenReturnsOk() {
    FakeIconSettingActivity setting = Robolectric.setupActivity(FakeIconSettingActivity.class);
    // mn starts the trial screen for a result with "extra_open_fake_icon" set, and the stored
    // value is still off at this point.
    setting.findViewById(R.id.mn).performClick();
    idle();
    Intent trial = shadowOf(setting).getNextStartedActivityForResult().intent;
    assertEquals(FakeSettingActivity.class.getName(), trial.getComponent().getClassName());
    assertTrue(trial.getBooleanExtra("extra_open_fake_icon", false));
    assertFalse(SharedPrefs.getBoolean("open_fake_icon", false));

    // Feeding RESULT_OK back stores the setting, enables the ".fake" alias and disables
    // ".launcher", so only the disguise shows in the launcher.
    shadowOf(setting).receiveResult(trial, Activity.RESULT_OK, null);
    idle();
    assertTrue(SharedPrefs.getBoolean("open_fake_icon", false));
    assertEquals(COMPONENT_ENABLED_STATE_ENABLED, HideAppIconTest.aliasState(".fake"));
    assertEquals(COMPONENT_ENABLED_STATE_DISABLED, HideAppIconTest.aliasState(".launcher"));

    // cs turns the disguise off and swaps the two aliases back.
    setting.findViewById(R.id.cs).performClick();
    idle();
    assertFalse(SharedPrefs.getBoolean("open_fake_icon", true));
    assertEquals(COMPONENT_ENABLED_STATE_DISABLED, HideAppIconTest.aliasState(".fake"));
    assertEquals(COMPONENT_ENABLED_STATE_ENABLED, HideAppIconTest.aliasState(".launcher"));
  }

  @Test
  public void calculatorIconTurnsOnWithTheCalculatorEvent() {
    FakeCalculatorIconSettingActivity setting = Robolectric.setupActivity(FakeCalculatorIconSettingActivity.class);
    setting.findViewById(R.id.mn).performClick();
    idle();
    // Unlike the converter, the calculator trial is started with startActivity, not for a result.
    Intent trial = shadowOf(setting).getNextStartedActivity();
    assertEquals(FakeCalculatorSettingActivity.class.getName(), trial.getComponent().getClassName());

    FakeCalculatorSettingActivity calculator = Robolectric.buildActivity(FakeCalculatorSettingActivity.class, trial).setup().get();
    // A long press on "=" in the trial confirms the disguise: the trial finishes, the calculator
    // alias replaces ".launcher", and the still-open setting screen hides its mn entry.
    calculator.findViewById(R.id.calc_equals).performLongClick();
    idle();
    assertTrue(calculator.isFinishing());
    assertTrue(SharedPrefs.getBoolean("open_fake_calculator_icon", false));
    assertEquals(COMPONENT_ENABLED_STATE_ENABLED, HideAppIconTest.aliasState(".calculator"));
    assertEquals(COMPONENT_ENABLED_STATE_DISABLED, HideAppIconTest.aliasState(".launcher"));
    assertEquals(View.GONE, setting.findViewById(R.id.mn).getVisibility());
  }

  @Test
  public void hiddenIconDropsTheDisguiseOnResume() {
    // Both values are true, a combination the screen does not keep: opening it clears
    // "open_fake_icon", shows a dialog and leaves mn visible to switch on again.
    SharedPrefs.putBoolean("open_fake_icon", true);
    SharedPrefs.putBoolean("hide_app_icon", true);
    FakeIconSettingActivity setting = Robolectric.setupActivity(FakeIconSettingActivity.class);
    assertFalse(SharedPrefs.getBoolean("open_fake_icon", true));
    assertTrue(latestDialog().isShowing());
    assertEquals(View.VISIBLE, setting.findViewById(R.id.mn).getVisibility());
  }
}
