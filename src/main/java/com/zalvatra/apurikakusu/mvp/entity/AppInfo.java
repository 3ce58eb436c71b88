/*
 * Holds one installed app for a picker list. Name, package, ApplicationInfo and sort letter come
 * in through the constructor. The drawable starts null until setAppDrawable is called, and checked
 * starts false until the list toggles it. No equals is defined, so lists match these objects by
 * identity.
 */
package com.zalvatra.apurikakusu.mvp.entity;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * An installed app as the pickers list it: name, package, icon (loaded on demand and cached),
 * the letter it is sorted under, and whether it is checked.
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private ApplicationInfo applicationInfo;
    /**
     * null until something calls setAppDrawable; the constructor never loads an icon.
     */
    private Drawable appDrawable;
    private String rankLetter;
    /**
     * Only this flag and the drawable change after construction, besides the rank letter.
     */
    private boolean checked;

    public AppInfo(String appName, String packageName, ApplicationInfo applicationInfo, String rankLetter) {
        this.appName = appName;
        this.packageName = packageName;
        this.applicationInfo = applicationInfo;
        this.rankLetter = rankLetter;
    }

    public String getAppName() { return appName; }

    public String getPackageName() { return packageName; }

    public ApplicationInfo getApplicationInfo() { return applicationInfo; }

    public Drawable getAppDrawable() { return appDrawable; }

    public void setAppDrawable(Drawable appDrawable) { this.appDrawable = appDrawable; }

    public String getRankLetter() { return rankLetter; }

    public void setRankLetter(String rankLetter) { this.rankLetter = rankLetter; }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }

    @Override
    public String toString() {
        // Leaves out the drawable and ApplicationInfo.
        return "AppInfo{appName=" + appName + ", packageName=" + packageName + ", rankLetter=" + rankLetter
                + ", checked=" + checked + "}";
    }
}
