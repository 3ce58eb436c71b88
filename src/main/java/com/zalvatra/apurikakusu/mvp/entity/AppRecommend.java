/*
 * Holds one recommended app. packageName, iconUrl and downloadSize have getters but no setters, so
 * only something that writes fields directly, such as a JSON parser, fills them. iconId can be set
 * but has no getter in this class.
 */
package com.zalvatra.apurikakusu.mvp.entity;

/** One recommended app, as the recommend server sends it or as a screen fills it in. */
public class AppRecommend {
  private String appName;
  private String packageName;
  private String description;
  private String iconUrl;
  private String downloadUrl;
  private String downloadSize;
  /**
   * 0 until setIconId is called.
   */
  private int iconId;

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  public String getDownloadSize() {
    return downloadSize;
  }

  public void setIconId(int iconId) {
    this.iconId = iconId;
  }

  @Override
  public String toString() {
    // Prints only the name, package and download link.
    return "AppRecommend{" + appName + ", " + packageName + ", " + downloadUrl + "}";
  }
}
