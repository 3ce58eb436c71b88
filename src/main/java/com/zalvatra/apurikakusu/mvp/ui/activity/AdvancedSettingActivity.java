package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

/**
 * Advanced settings: the screen-off lock hint ("app_lock_mechanism", 1 on, 0 off), the decoy
 * space's gesture and number passwords, and intruder photos with the failed try that takes one
 * ("intruder_shoot_password_failed_time" 0, 1, 2 for the 1st, 3rd, 5th). Turning a decoy password
 * on while none is stored opens the screen that sets one.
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
    lockHint.setChecked(SharedPrefs.getInt("app_lock_mechanism", 1) == 1);
    lockHint.setOnCheckedChangeListener((button, checked) -> SharedPrefs.putInt("app_lock_mechanism", checked ? 1 : 0));
    bindMockSpaceSwitch(R.id.st_mock_space, "gesture", GesturePasswordActivity.class);
    bindMockSpaceSwitch(R.id.st_mock_space_number, "number", NumberPasswordActivity.class);
    CommonSettingActivity.bindSwitch(this, R.id.st_intruder_shoot, "intruder_shoot", false);
    RadioGroup failedTime = findViewById(R.id.st_intruder_after);
    int[] choices = {R.id.st_intruder_after_1, R.id.st_intruder_after_3, R.id.st_intruder_after_5};
    failedTime.check(choices[SharedPrefs.getInt("intruder_shoot_password_failed_time", 0)]);
    failedTime.setOnCheckedChangeListener((group, checkedId) -> SharedPrefs.putInt("intruder_shoot_password_failed_time",
        checkedId == choices[2] ? 2 : checkedId == choices[1] ? 1 : 0));
  }

  private void bindMockSpaceSwitch(int id, String kind, Class<?> setupScreen) {
    String openKey = "open_mock_space_" + kind + "_password";
    Switch mockSpace = findViewById(id);
    mockSpace.setChecked(SharedPrefs.getBoolean(openKey, false));
    mockSpace.setOnCheckedChangeListener((button, checked) -> {
      SharedPrefs.putBoolean(openKey, checked);
      if (checked && TextUtils.isEmpty(SharedPrefs.getString("mock_space_" + kind + "_password", ""))) {
        startActivity(new Intent(this, setupScreen).putExtra("extra_set_mock_space_" + kind + "_password", true));
      }
    });
  }
}
