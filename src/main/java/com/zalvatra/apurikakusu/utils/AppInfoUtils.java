package com.zalvatra.apurikakusu.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.AppDataStore;

/**
 * Reads the apps installed on the device through the PackageManager.
 */
public class AppInfoUtils {

  /**
   * The launchable apps that can be picked for hiding, sorted by rank letter then name.
   *
   * @param userApps true: apps the user installed; false: system apps
   * @param excludeStored leave out apps already stored as hidden (and this app itself)
   */
  public static List<AppInfo> getAppList(boolean userApps, boolean excludeStored) {
    PackageManager pm = App.getContext().getPackageManager();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    Set<String> seen = new LinkedHashSet<>();
    List<AppInfo> list = new ArrayList<>();
    for (ResolveInfo resolveInfo : pm.queryIntentActivities(launcher, 0)) {
      ApplicationInfo info = resolveInfo.activityInfo.applicationInfo;
      boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
      if (system == userApps || !seen.add(info.packageName)
          || info.packageName.equals(App.getContext().getPackageName())) {
        continue;
      }
      if (excludeStored && AppDataStore.getInstance().isAppHidden(info.packageName)) {
        continue;
      }
      list.add(toAppInfo(pm, info));
    }
    sort(list);
    return list;
  }

  /**
   * Every installed package, the disabled and hidden ones included, except this app.
   */
  public static List<AppInfo> getInstalledApps() {
    PackageManager pm = App.getContext().getPackageManager();
    List<AppInfo> list = new ArrayList<>();
    int flags = PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.MATCH_UNINSTALLED_PACKAGES;
    for (PackageInfo packageInfo : pm.getInstalledPackages(flags)) {
      if (packageInfo.applicationInfo == null
          || packageInfo.packageName.equals(App.getContext().getPackageName())) {
        continue;
      }
      list.add(toAppInfo(pm, packageInfo.applicationInfo));
    }
    sort(list);
    return list;
  }

  private static AppInfo toAppInfo(PackageManager pm, ApplicationInfo info) {
    String name = String.valueOf(info.loadLabel(pm));
    return new AppInfo(name, info.packageName, info, getRankLetter(name));
  }

  private static void sort(List<AppInfo> list) {
    Collections.sort(list, (a, b) -> {
      int byLetter = a.getRankLetter().compareTo(b.getRankLetter());
      return byLetter != 0 ? byLetter : a.getAppName().compareToIgnoreCase(b.getAppName());
    });
  }

  /**
   * The letter an app is listed under: the upper-case first letter of its name, "#" for names that
   * start otherwise.
   */
  public static String getRankLetter(String appName) {
    if (appName == null || appName.trim().isEmpty()) {
      return "#";
    }
    String first = appName.trim().substring(0, 1).toUpperCase(Locale.ENGLISH);
    return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
  }

  public static boolean isAppInstalled(String packageName) {
    try {
      App.getContext().getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static String getVersionName() {
    PackageInfo info = ownPackage();
    return info == null ? "" : info.versionName;
  }

  public static int getVersionCode() {
    PackageInfo info = ownPackage();
    return info == null ? 0 : info.versionCode;
  }

  private static PackageInfo ownPackage() {
    try {
      return App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
