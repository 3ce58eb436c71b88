/*
 * Tests the converter disguise, its trial copy and the calculator disguise by pressing their
 * on-screen keys. press finds each key with findKey's search by button label and clicks it, idling
 * the main looper after every key so each press is handled before the next. started reads the
 * class name of the activity a screen started last. The tests cover binary and decimal conversion,
 * error output, and opening the safe box or the decoy space when a password stored in SharedPrefs
 * is typed. They also cover fingerprint success and failure on a disguise. drain idles the looper
 * after each test.
 */
package com.zalvatra.apurikakusu.disguise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.FakeActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.FakeSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.MockSpaceSafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.widgets.DarkCalculator.CalculatorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The converter and calculator disguises: their arithmetic, and the passwords typed into them. */
@RunWith(RobolectricTestRunner.class)
public class DisguiseScreensTest {

  @After
  public void drain() {
    // Runs anything a test left posted on the main looper.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Keys are given by their labels; a label with no matching button makes findKey return null and
   * the click throw, which fails the test.
   */
  static void press(View root, String... keys) {
    for (String key : keys) {
      findKey(root, key).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * Depth-first in child order: returns the first Button whose whole text equals the label, or
   * null.
   */
  static Button findKey(View view, String text) {
    if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
      return (Button) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        Button found = findKey(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  static String started(android.app.Activity activity) {
    // Consumes the recorded intent and throws if the screen started nothing.
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void converterShowsDecimalInBinaryAndBack() {
    FakeActivity fake = Robolectric.setupActivity(FakeActivity.class);
    View keys = fake.findViewById(R.id.md);
    TextView input = fake.findViewById(R.id.hn);
    // Typing 1 then 3 and toggling with t5 shows 13 in binary: 8+4+1 gives "1101", and the rt
    // label switches to string c4.
    press(keys, "1", "3");
    fake.findViewById(R.id.t5).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("1101", input.getText().toString());
    assertEquals(fake.getString(R.string.c4), ((TextView) fake.findViewById(R.id.rt)).getText().toString());
    // In binary mode the 7 has no effect and 1 and 0 are appended: "1101" becomes "110110", which
    // t5 turns back into 32+16+4+2 = 54.
    press(keys, "7", "1", "0");
    assertEquals("110110", input.getText().toString());
    fake.findViewById(R.id.t5).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("54", input.getText().toString());
    // p5 drops the last digit, "54" becoming "5", without needing the looper.
    fake.findViewById(R.id.p5).performClick();
    assertEquals("5", input.getText().toString());
  }

  @Test
  public void converterLongPressWithPasswordsOpensMainOrDecoySpace() {
    // A main number password and a separate, switched-on decoy password are stored before the
    // screen opens.
    SharedPrefs.putString("number_password", "2580");
    SharedPrefs.putBoolean("open_mock_space_number_password", true);
    SharedPrefs.putString("mock_space_number_password", "1111");
    FakeActivity fake = Robolectric.setupActivity(FakeActivity.class);
    press(fake.findViewById(R.id.md), "2", "5", "8", "0");
    // A long press on t5 with the typed digits equal to the main password starts the safe box.
    fake.findViewById(R.id.t5).performLongClick();
    assertEquals(SafeBoxActivity.class.getName(), started(fake));

    // A fresh instance is used because the first one has already started the safe box; the decoy
    // password opens MockSpaceSafeBoxActivity and also finishes the disguise.
    FakeActivity decoy = Robolectric.setupActivity(FakeActivity.class);
    press(decoy.findViewById(R.id.md), "1", "1", "1", "1");
    decoy.findViewById(R.id.t5).performLongClick();
    assertEquals(MockSpaceSafeBoxActivity.class.getName(), started(decoy));
    assertTrue(decoy.isFinishing());

    // opened to try the disguise out: the password does nothing, a long press on the label confirms
    android.content.Intent trial = new android.content.Intent(decoy, FakeSettingActivity.class).putExtra("extra_open_fake_icon", true);
    FakeSettingActivity setting = Robolectric.buildActivity(FakeSettingActivity.class, trial).setup().get();
    press(setting.findViewById(R.id.md), "2", "5", "8", "0");
    setting.findViewById(R.id.t5).performLongClick();
    // Even the correct main password starts nothing on the trial copy.
    assertEquals(null, shadowOf(setting).getNextStartedActivity());
    setting.findViewById(R.id.rt).performLongClick();
    // RESULT_OK is the reply the converter icon setting waits for before it turns the disguise on,
    // as DisguiseTest checks.
    assertEquals(android.app.Activity.RESULT_OK, shadowOf(setting).getResultCode());
    assertTrue(setting.isFinishing());
  }

  @Test
  public void calculatorShowsErrorForDivisionByZeroAndForAMalformedSum() {
    CalculatorActivity calculator = Robolectric.setupActivity(CalculatorActivity.class);
    View root = calculator.findViewById(R.id.calc_keys);
    TextView result = calculator.findViewById(R.id.calc_result);
    // Dividing 1 by 0 shows "Error" instead of a number.
    press(root, "1", "÷", "0", "=");
    assertEquals("Error", result.getText().toString());
    // C clears first; "2 + × =" is a malformed sum and also yields "Error".
    press(root, "C", "2", "+", "×", "=");
    assertEquals("Error", result.getText().toString());
  }

  @Test
  public void calculatorComputesAndUnlocksWithThePassword() {
    SharedPrefs.putString("number_password", "2580");
    CalculatorActivity calculator = Robolectric.setupActivity(CalculatorActivity.class);
    View root = calculator.findViewById(R.id.calc_keys);
    // 12 × 3 = 36.
    press(root, "1", "2", "×", "3", "=");
    assertEquals("36", ((TextView) calculator.findViewById(R.id.calc_result)).getText().toString());
    // When the typed digits equal the number password, "=" starts the safe box instead of showing
    // a result.
    press(root, "C", "2", "5", "8", "0", "=");
    assertEquals(SafeBoxActivity.class.getName(), started(calculator));
  }

  @Test
  public void fingerprintOnTheDisguiseUnlocksOrGoesHome() {
    // Extracts Robolectric's shadow of the fingerprint manager so the test can report hardware,
    // enrol a print and fire authentication results itself.
    org.robolectric.shadows.ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(
        com.zalvatra.apurikakusu.App.getContext().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
    sensor.setIsHardwareDetected(true);
    sensor.setDefaultFingerprints(1);
    // Turns on the setting that lets a fingerprint unlock from the disguise screens.
    SharedPrefs.putBoolean("allow_fingerprint_unlock_fake", true);
    FakeActivity fake = Robolectric.setupActivity(FakeActivity.class);
    // A failed read on the converter sends a HOME intent, leaving the disguise for the home
    // screen.
    sensor.authenticationFails();
    assertTrue(shadowOf(fake).getNextStartedActivity().hasCategory(android.content.Intent.CATEGORY_HOME));

    CalculatorActivity calculator = Robolectric.setupActivity(CalculatorActivity.class);
    // A successful read while the calculator is open starts the safe box.
    sensor.authenticationSucceeds();
    assertEquals(SafeBoxActivity.class.getName(), started(calculator));
  }
}
