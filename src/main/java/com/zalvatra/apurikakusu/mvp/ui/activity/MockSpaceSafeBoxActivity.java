package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.os.Bundle;

/**
 * The decoy main screen opened by the decoy password: the same screen over the decoy space's
 * apps.
 */
public class MockSpaceSafeBoxActivity extends SafeBoxActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    isRestricted = true;
    super.onCreate(savedInstanceState);
  }
}
