package com.zalvatra.apurikakusu.mvp.entity;

/** A published version of the app: its code and name. */
public class Version {
  private int versionCode;
  private String versionName;

  public int getVersionCode() {
    return versionCode;
  }

  public String getVersionName() {
    return versionName;
  }
}
