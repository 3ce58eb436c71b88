package com.zalvatra.apurikakusu.hide;

import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.receiver.DPMReceiver;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppDataStore;

/** Device set-up shared by the hiding tests: installed apps, device owner, stored rows. */
final class HideTestSupport {
  private HideTestSupport() {
  }

  static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  /** Runs the background work of presenters and screens on the test thread; results still arrive
   * through the main looper. */
  static void syncRx() {
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
  }

  static void resetRx() {
    RxJavaPlugins.reset();
  }

  /** Empties the hidden-app table (the store outlives one test). */
  static void clearStore() {
    for (boolean decoy : new boolean[]{false, true}) {
      for (HideApp app : AppDataStore.getInstance().getHideAppsByMockSpace(decoy)) {
        AppDataStore.getInstance().deleteHideApp(app);
      }
    }
    AppDataStore.setMockSpace(false);
  }

  /** Installs a launchable app with this label, as a user app or a system app. */
  static void install(String pkg, String label, boolean system) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.nonLocalizedLabel = label;
    info.applicationInfo.enabled = true;
    info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
    shadowOf(context().getPackageManager()).installPackage(info);
    ComponentName main = new ComponentName(pkg, pkg + ".Main");
    shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
  }

  static DevicePolicyManager dpm() {
    return (DevicePolicyManager) context().getSystemService(Context.DEVICE_POLICY_SERVICE);
  }

  static ComponentName admin() {
    return new ComponentName(context(), DPMReceiver.class);
  }

  /** Makes this app the device owner, as `dpm set-device-owner` does. */
  static void makeDeviceOwner() {
    shadowOf(dpm()).setActiveAdmin(admin());
    shadowOf(dpm()).setDeviceOwner(admin());
  }

  /** Stores a hidden-app row as HideAppPresenter.hideApps does. */
  static HideApp store(String pkg, String name, boolean hidden, boolean ownerMode, boolean mock, int sortIndex) {
    HideApp app = new HideApp(null, name, pkg, null, hidden, "", sortIndex, ownerMode, mock, 0, null, 1);
    AppDataStore.getInstance().addOrUpdateHideApp(app);
    return app;
  }
}
