package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;

/**
 * Target of the "fake lock" home-screen shortcut: hides every app again like "hide all", then
 * shows the converter disguise in front instead of going home.
 */
public class HideAllFakeShortCutActivity extends HideAllShortCutActivity {
  @Override
  protected void afterHide() {
    Intent intent = new Intent(this, FakeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }
}
