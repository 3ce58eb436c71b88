package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

/**
 * Unlock mode ("unlock_mode": 1 gesture, 2 number, 3 time password on the number screen) and
 * whether the time password is typed reversed, and whether the keypad is shuffled for the number
 * and the time password; the rows below open the change of the gesture or number password. A
 * gesture or number mode without its password opens the screen that sets it; that screen stores
 * the mode when the password is saved.
 */
public class UnlockModeSettingActivity extends BaseActivity {
  private RadioGroup modeGroup;

  @Override
  public int getLayoutId() {
    return R.layout.unlock_mode_setting;
  }

  @Override
  public void initListeners() {
    toolbar.setTitle(R.string.st_unlock_mode);
    modeGroup = findViewById(R.id.st_mode_group);
    CommonSettingActivity.bindSwitch(this, R.id.st_reverse_password, "reverse_password", false);
    CommonSettingActivity.bindSwitch(this, R.id.st_number_random, "number_random_number_keyboard", false);
    CommonSettingActivity.bindSwitch(this, R.id.st_time_random, "time_random_number_keyboard", false);
    findViewById(R.id.st_alter_gesture).setOnClickListener(view -> startActivity(
        new Intent(this, GesturePasswordActivity.class).putExtra("extra_alter_gesture_unlock_password", true)));
    findViewById(R.id.st_alter_number).setOnClickListener(view -> startActivity(
        new Intent(this, AlterPasswordActivity.class).putExtra("extra_alter_number_unlock_password", true)));
  }

  @Override
  protected void onResume() {
    super.onResume();
    modeGroup.setOnCheckedChangeListener(null);
    int mode = SharedPrefs.getInt("unlock_mode", 1);
    modeGroup.check(mode == 3 ? R.id.st_mode_time : mode == 2 ? R.id.st_mode_number : R.id.st_mode_gesture);
    modeGroup.setOnCheckedChangeListener((group, checkedId) -> chooseMode(
        checkedId == R.id.st_mode_time ? 3 : checkedId == R.id.st_mode_number ? 2 : 1));
  }

  private void chooseMode(int mode) {
    if (mode == 1 && TextUtils.isEmpty(SharedPrefs.getString("gesture_password", ""))) {
      startActivity(new Intent(this, GesturePasswordActivity.class).putExtra("extra_set_gesture_password", true));
    } else if (mode == 2 && TextUtils.isEmpty(SharedPrefs.getString("number_password", ""))) {
      startActivity(new Intent(this, NumberPasswordActivity.class).putExtra("extra_set_number_password", true));
    } else {
      SharedPrefs.putInt("unlock_mode", mode);
    }
  }
}
