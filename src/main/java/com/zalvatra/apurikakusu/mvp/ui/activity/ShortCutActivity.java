/*
 * Relays the package-name extra of its launching intent to ShortCutService and closes at once,
 * without setting any content view.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zalvatra.apurikakusu.service.ShortCutService;

import unnamed.LogUtils;

/**
 * 通过快捷方式启动，将包名交给 ShortCutService 处理
 */

public class ShortCutActivity extends AppCompatActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Null when the extra is absent; it is passed on unchanged.
    String packageName = getIntent().getStringExtra("extra_package_name");
    LogUtils.d("packageName: " + packageName);
    try {
      Intent intent = new Intent();
      intent.setClass(this, ShortCutService.class);
      intent.putExtra("extra_package_name", packageName);
      startService(intent);
    } catch (Exception e) {
      LogUtils.e(e.toString());
    } finally {
      // In finally so the activity closes even when starting the service throws.
      finish();
    }
  }
}
