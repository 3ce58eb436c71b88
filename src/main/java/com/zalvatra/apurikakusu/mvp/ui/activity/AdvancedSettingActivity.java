package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Switch;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

/**
 * Advanced settings: the screen-off lock hint ("app_lock_mechanism", 1 on, 0 off) and the decoy
 * space. Turning the decoy space on without a decoy gesture opens the screen that sets one.
 */
public class AdvancedSettingActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    return R.layout.advanced_setting;
  }

  @Override
  public void initListeners() {
    toolbar.setTitle(R.string.st_advanced);
    Switch lockHint = findViewById(R.id.st_lock_on_key);
    lockHint.setChecked(SharedPrefs.getInt2("app_lock_mechanism", 1) == 1);
    lockHint.setOnCheckedChangeListener((button, checked) -> SharedPrefs.putInt("app_lock_mechanism", checked ? 1 : 0));
    Switch mockSpace = CommonSettingActivity.bindSwitch(this, R.id.st_mock_space, "open_mock_space_gesture_password", false);
    mockSpace.setOnCheckedChangeListener((button, checked) -> {
      SharedPrefs.putBoolean("open_mock_space_gesture_password", checked);
      if (checked && TextUtils.isEmpty(SharedPrefs.getString2("mock_space_gesture_password", ""))) {
        startActivity(new Intent(this, GesturePasswordActivity.class).putExtra("extra_set_mock_space_gesture_password", true));
      }
    });
  }
}
