/*
 * Holds one HIDE_APP row. HideAppDao.readEntity fills it through the twelve-argument constructor,
 * or through the setters when it reuses an object. bindValues reads it back field by field through
 * the getters. A null id marks a row that has not been inserted yet, and the DAO writes the new
 * row id back after the insert.
 */
package com.zalvatra.apurikakusu.db.entity;

/**
 * A hidden app: its name, package and icon (WEBP bytes), whether it is hidden now, the account and
 * space (real or decoy) it belongs to, its place in the list and the hide mode used for it.
 */
public class HideApp {
    /**
     * Boxed so it can be null; HideAppDao.hasKey tests exactly this.
     */
    private Long id;
    private String appName;
    private String packageName;
    /**
     * Held and returned as the same array without copying, so a caller that changes it changes
     * this entity.
     */
    private byte[] appIcon;
    private boolean isHided;
    private String account;
    private int sortIndex;
    private boolean isDeviceOwnerMode;
    private boolean isMockSpace;
    private int starLevel;
    private String rankLetter;
    /**
     * INTEGER NOT NULL in the table; 0 when the object is built with the no-arg constructor.
     */
    private int mode;

    public HideApp(Long id, String appName, String packageName, byte[] appIcon, boolean isHided,
                   String account, int sortIndex, boolean isDeviceOwnerMode, boolean isMockSpace,
                   int starLevel, String rankLetter, int mode) {
        this.id = id;
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.isHided = isHided;
        this.account = account;
        this.sortIndex = sortIndex;
        this.isDeviceOwnerMode = isDeviceOwnerMode;
        this.isMockSpace = isMockSpace;
        this.starLevel = starLevel;
        this.rankLetter = rankLetter;
        this.mode = mode;
    }

    public HideApp() {
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getAppName() { return appName; }

    public void setAppName(String appName) { this.appName = appName; }

    public String getPackageName() { return packageName; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public byte[] getAppIcon() { return appIcon; }

    /**
     * Second name for appIcon; returns the same array as getAppIcon.
     */
    public byte[] getIcon() { return appIcon; }

    public void setAppIcon(byte[] appIcon) { this.appIcon = appIcon; }

    /**
     * getIsHided is the name HideAppDao calls; isHided below returns the same field.
     */
    public boolean getIsHided() { return isHided; }

    public boolean isHided() { return isHided; }

    public void setIsHided(boolean isHided) { this.isHided = isHided; }

    public String getAccount() { return account; }

    public void setAccount(String account) { this.account = account; }

    public int getSortIndex() { return sortIndex; }

    public void setSortIndex(int sortIndex) { this.sortIndex = sortIndex; }

    public boolean getIsDeviceOwnerMode() { return isDeviceOwnerMode; }

    public boolean isDeviceOwnerMode() { return isDeviceOwnerMode; }

    public void setIsDeviceOwnerMode(boolean isDeviceOwnerMode) { this.isDeviceOwnerMode = isDeviceOwnerMode; }

    public boolean getIsMockSpace() { return isMockSpace; }

    public void setIsMockSpace(boolean isMockSpace) { this.isMockSpace = isMockSpace; }

    public int getStarLevel() { return starLevel; }

    public void setStarLevel(int starLevel) { this.starLevel = starLevel; }

    public String getRankLetter() { return rankLetter; }

    public void setRankLetter(String rankLetter) { this.rankLetter = rankLetter; }

    public int getMode() { return mode; }

    public void setMode(int mode) { this.mode = mode; }

    @Override
    public String toString() {
        // Leaves out the icon bytes, account, star level and rank letter, so a logged entity
        // prints short.
        return "HideApp{id=" + id + ", appName=" + appName + ", packageName=" + packageName
                + ", isHided=" + isHided + ", sortIndex=" + sortIndex + ", isDeviceOwnerMode="
                + isDeviceOwnerMode + ", isMockSpace=" + isMockSpace + ", mode=" + mode + "}";
    }
}
