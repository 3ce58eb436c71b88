/*
 * Groups FileInfo entries under a folder name with a count, and can be parceled whole, each entry
 * being written and rebuilt through FileInfo's own parcel code.
 */
package com.zalvatra.apurikakusu.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 文件夹对象类
 */
public class ImageBucket implements Parcelable {

    public String bucketId;
    /**
     * Set by callers. Nothing here derives it from bucketList, so it can differ from the list's
     * size.
     */
    public int count;
    public String bucketName;
    public ArrayList<FileInfo> bucketList;

    @Override
    public String toString() {
        return "ImageBucket{" +
                "count=" + count +
                ", bucketName='" + bucketName + '\'' +
                ", bucketList=" + bucketList +
                '}';
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * Returns the stored list itself rather than a copy, typed as List although the field and the
     * setter use ArrayList.
     */
    public List<FileInfo> getBucketList() {
        return bucketList;
    }

    public void setBucketList(ArrayList<FileInfo> bucketList) {
        this.bucketList = bucketList;
    }

    public static final Creator<ImageBucket> CREATOR = new Creator<ImageBucket>() {
        @Override
        public ImageBucket createFromParcel(Parcel in) {
            return new ImageBucket(in);
        }

        @Override
        public ImageBucket[] newArray(int size) {
            return new ImageBucket[size];
        }
    };

    /**
     * Reads count, name and list in the same order that writeToParcel writes them; a change to
     * either side must be made to both.
     */
    protected ImageBucket(Parcel in) {
        count = in.readInt();
        bucketName = in.readString();
        // FileInfo.CREATOR rebuilds each element. A null list written by writeTypedList comes back
        // as null, not as an empty list.
        bucketList = in.createTypedArrayList(FileInfo.CREATOR);
    }

    public ImageBucket() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(bucketName);
        dest.writeTypedList(bucketList);
    }
}
