/*
 * Shows the calculator screen inherited from CalculatorActivity full screen, by setting the
 * window's fullscreen flag right after the parent's onCreate.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.zalvatra.apurikakusu.widgets.DarkCalculator.CalculatorActivity;

public class FakeCalculatorSettingActivity extends CalculatorActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
