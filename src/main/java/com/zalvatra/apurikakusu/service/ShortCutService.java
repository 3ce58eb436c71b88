/*
 * Handles each shortcut intent on the IntentService worker thread. It reads the package name and,
 * if the stored record says the app is hidden, unhides it through the device owner or a root
 * command matching the stored mode. It saves the new state only on success, then tries to launch
 * the app either way.
 */
package com.zalvatra.apurikakusu.service;

import android.app.IntentService;
import android.content.Intent;

import com.blankj.utilcode.utils.ShellUtils;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.DeviceAdminUtil;
import com.zalvatra.apurikakusu.utils.RootUtil;

import unnamed.AppDataStore;
import unnamed.LogUtils;

/**
 * Target of a hidden app's home-screen shortcut (through ShortCutActivity): makes the app visible
 * again the way it was hidden, records that, and launches it.
 */
public class ShortCutService extends IntentService {
  public ShortCutService() {
    super("ShortCutService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // A missing intent or extra ends the work with nothing done.
    String packageName = intent == null ? null : intent.getStringExtra("extra_package_name");
    if (packageName == null) {
      return;
    }
    HideApp app = AppDataStore.getInstance().findHideAppByPackage(packageName);
    // An app not in the store, or already shown, goes straight to launching.
    if (app != null && app.isHided()) {
      boolean shown;
      if (app.isDeviceOwnerMode()) {
        shown = DeviceAdminUtil.setAppHidden(packageName, false);
      } else {
        shown = AppActions.isSuccess(ShellUtils.execCmd(RootUtil.getCommandForState(app.getMode()) + packageName, true));
      }
      LogUtils.d("shortcut unhide " + packageName + ": " + shown);
      if (shown) {
        app.setIsHided(false);
        AppDataStore.getInstance().setHideAppMode(app);
      }
    }
    // Null when the package has no launchable activity; then nothing starts.
    Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
    if (launch != null) {
      launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(launch);
    }
  }
}
