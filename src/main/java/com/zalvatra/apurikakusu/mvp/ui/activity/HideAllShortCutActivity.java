package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.utils.ShellUtils;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.DeviceAdminUtil;
import com.zalvatra.apurikakusu.utils.RootUtil;

import unnamed.AppDataStore;
import unnamed.LogUtils;

/**
 * Target of the "hide all" home-screen shortcut (App hide settings): hides again every app of the
 * list that a shortcut had made visible, the way it was hidden, then goes home.
 */
public class HideAllShortCutActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hideAll();
    afterHide();
    finish();
  }

  private void hideAll() {
    for (HideApp app : AppDataStore.getInstance().getHideApps()) {
      if (app.isHided()) {
        continue;
      }
      boolean hidden;
      if (app.isDeviceOwnerMode()) {
        hidden = DeviceAdminUtil.setAppHidden(app.getPackageName(), true);
      } else {
        hidden = AppActions.isShellCommandSuccess(ShellUtils.execCmd(RootUtil.getHideCommand() + app.getPackageName(), true));
      }
      LogUtils.d("hide all " + app.getPackageName() + ": " + hidden);
      if (hidden) {
        app.setIsHided(true);
        AppDataStore.getInstance().setHideAppMode(app);
      }
    }
  }

  /** Goes home; the fake-lock shortcut shows the disguise instead. */
  protected void afterHide() {
    AppActions.goToHome(this);
  }
}
