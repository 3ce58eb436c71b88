/*
 * Holds one intruder photo record and can also travel between Android components as a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the six fields in the same order: id,
 * imagePath, shootTime, errorMsg, account, isSee. Reordering either side shifts every later field.
 */
package com.zalvatra.apurikakusu.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One intruder photo: the image file, when it was taken, the wrong password typed, the account,
 * and whether it has been seen.
 */
public class IntruderShoot implements Parcelable {
    /**
     * Boxed so it can be null; writeValue below keeps a null id through the Parcel.
     */
    private Long id;
    private String imagePath;
    private String shootTime;
    private String errorMsg;
    private String account;
    private boolean isSee;

    public IntruderShoot(Long id, String imagePath, String shootTime, String errorMsg, String account, boolean isSee) {
        this.id = id;
        this.imagePath = imagePath;
        this.shootTime = shootTime;
        this.errorMsg = errorMsg;
        this.account = account;
        this.isSee = isSee;
    }

    public IntruderShoot() {
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getImagePath() { return imagePath; }

    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    public String getShootTime() { return shootTime; }

    public void setShootTime(String shootTime) { this.shootTime = shootTime; }

    public String getErrorMsg() { return errorMsg; }

    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }

    public String getAccount() { return account; }

    public void setAccount(String account) { this.account = account; }

    public boolean getIsSee() { return isSee; }

    /**
     * Second name for isSee; returns the same value as getIsSee.
     */
    public boolean isSee() { return isSee; }

    public void setIsSee(boolean isSee) { this.isSee = isSee; }

    // Parcelable: the photo viewer hands one record to each page ("extra_item").
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue handles a null Long, where writeLong would need unboxing and would fail on
        // null.
        dest.writeValue(id);
        dest.writeString(imagePath);
        dest.writeString(shootTime);
        dest.writeString(errorMsg);
        dest.writeString(account);
        // Written as 1 or 0, and read back as true only for 1.
        dest.writeInt(isSee ? 1 : 0);
    }

    public static final Creator<IntruderShoot> CREATOR = new Creator<IntruderShoot>() {
        @Override
        public IntruderShoot createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads run in the same order as the
            // writes above. readValue is given the Long class's loader to rebuild the boxed id.
            return new IntruderShoot((Long) in.readValue(Long.class.getClassLoader()), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public IntruderShoot[] newArray(int size) { return new IntruderShoot[size]; }
    };
}
