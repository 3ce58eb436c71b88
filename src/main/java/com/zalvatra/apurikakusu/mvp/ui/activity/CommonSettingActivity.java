package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.widget.Switch;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

/**
 * Common settings: one switch for each look-and-feel preference that the lock screens and the
 * start screen read.
 */
public class CommonSettingActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    return R.layout.common_setting;
  }

  @Override
  public void initListeners() {
    toolbar.setTitle(R.string.st_common);
    bindSwitch(this, R.id.st_pattern_visible, "pattern_visible", true);
    bindSwitch(this, R.id.st_vibrate, "vibrate_feedback", false);
    bindSwitch(this, R.id.st_random_skin, "RANDOM_SKIN", false);
    bindSwitch(this, R.id.st_colored_nav, "colored_navigation_bar", false);
  }

  /** Shows the stored value (def when none) and stores every change. */
  static void bindSwitch(BaseActivity activity, int id, String key, boolean def) {
    Switch view = activity.findViewById(id);
    view.setChecked(SharedPrefs.getBoolean(key, def));
    view.setOnCheckedChangeListener((button, checked) -> SharedPrefs.putBoolean(key, checked));
  }
}
