package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.widget.Button;
import android.widget.TextView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

/**
 * Hides the app's own launcher entry ("hide_app_icon") or brings it back. Hiding turns both
 * disguises off, since no launcher entry is left for them.
 */
public class HideAppIconActivity extends BaseActivity {
  private TextView statusTv;
  private Button toggleBtn;

  @Override
  public int getLayoutId() {
    return R.layout.activity_hide_app_icon;
  }

  @Override
  public void initViews() {
    toolbar.setTitle(R.string.disguise_hide_icon);
    statusTv = findViewById(R.id.hide_icon_status);
    toggleBtn = findViewById(R.id.hide_icon_toggle);
    toggleBtn.setOnClickListener(v -> setIconHidden(!SharedPrefs.getBoolean("hide_app_icon", false)));
    refresh();
  }

  private void setIconHidden(boolean hidden) {
    SharedPrefs.putBoolean("hide_app_icon", hidden);
    if (hidden) {
      SharedPrefs.putBoolean("open_fake_icon", false);
      SharedPrefs.putBoolean("open_fake_calculator_icon", false);
    }
    AppActions.setLauncherIconHidden(this, hidden);
    refresh();
  }

  private void refresh() {
    boolean hidden = SharedPrefs.getBoolean("hide_app_icon", false);
    statusTv.setText(hidden ? R.string.hide_icon_hidden : R.string.hide_icon_shown);
    toggleBtn.setText(hidden ? R.string.hide_icon_show : R.string.hide_icon_hide);
  }
}
