package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.widgets.DarkCalculator.CalculatorActivity;

/**
 * Entry used when the app comes back while a disguise was on top (UnlockNavigator,
 * LockScreenLauncher): it reopens that disguise, the calculator or the converter, and closes.
 */
public class IonFakeReceiveActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    boolean calculator = SharedPrefs.getBoolean("open_fake_calculator_icon", false);
    Intent intent = new Intent(this, calculator ? CalculatorActivity.class : FakeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }
}
