/*
 * Holds the record for one stored file: the account and folder it belongs to, its original and
 * encrypted name and path, sizes, times, type, an optional thumbnail, and its state as a list row.
 * As a MultiItemEntity it reports itemType to the list adapter, and isChecked carries row
 * selection. As a Parcelable it is written by writeToParcel and rebuilt by the protected Parcel
 * constructor through CREATOR. Those two must touch the same 22 fields in the same order.
 * ImageBucket relies on that CREATOR to parcel whole lists of these objects.
 */
package com.zalvatra.apurikakusu.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 功能描述: 文件对象类
 */
public class FileInfo implements Parcelable, MultiItemEntity {
    /**
     * Returned by getItemType so the adapter can choose a row layout. The 18-argument constructor
     * does not set it, so it stays 0 until setItemType is called or a parcel supplies it.
     */
    private int itemType;
    /**
     * key
     */
    private Long id;
    /**
     * 移动的账号
     */
    private String account;
    /**
     * 是否为伪装空间
     */
    private boolean isMockSpace;
    /**
     * 文件夹名
     */
    private String folderName;
    /**
     * 原始文件名
     */
    private String originName;
    /**
     * 加密文件名
     */
    private String encryptName;
    /**
     * 原始文件路径
     */
    private String originPath;
    /**
     * 加密文件路径
     */
    private String encryptPath;
    /**
     * 文件大小
     */
    private String size;
    /**
     * 加入时间
     */
    private String addTime;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 后缀名
     */
    private String suffix;
    /**
     * 文件类型
     */
    private int type;
    /**
     * 文件缩略图
     */
    private byte[] thumbnail;
    /**
     * 文件长度
     */
    private Long fileLength;
    /**
     * 删除时间
     */
    private Long deleteTime;
    /**
     * 从哪个文件夹移动？
     */
    private String fromFolderName;
    /**
     * 图片大小
     */
    private String imageSize;

    /**
     * 是否选中
     */
    private boolean isChecked;

    /**
     * 缩略图的本地路径
     */
    private String thumbnailPath;

    /**
     * Leaves every field at its default: null for the objects and strings, 0 for itemType and
     * type, false for both flags.
     */
    public FileInfo() {
    }

    /**
     * Fills the 18 stored fields in parameter order. itemType, isChecked, thumbnailPath and
     * imageId are not parameters, so they start as 0, false, null and null. The thumbnail array is
     * kept by reference, not copied.
     */
    public FileInfo(Long id, String account, boolean isMockSpace, String folderName,
                    String originName, String encryptName, String originPath,
                    String encryptPath, String size, String addTime, String createTime,
                    String suffix, int type, byte[] thumbnail, Long fileLength,
                    Long deleteTime, String fromFolderName, String imageSize) {
        this.id = id;
        this.account = account;
        this.isMockSpace = isMockSpace;
        this.folderName = folderName;
        this.originName = originName;
        this.encryptName = encryptName;
        this.originPath = originPath;
        this.encryptPath = encryptPath;
        this.size = size;
        this.addTime = addTime;
        this.createTime = createTime;
        this.suffix = suffix;
        this.type = type;
        this.thumbnail = thumbnail;
        this.fileLength = fileLength;
        this.deleteTime = deleteTime;
        this.fromFolderName = fromFolderName;
        this.imageSize = imageSize;
    }

    @Override
    public String toString() {
        // Prints every field except thumbnail, whose bytes are left out of the text; null fields
        // print as the word null.
        return "FileInfo{" +
                "itemType=" + itemType +
                ", id=" + id +
                ", account='" + account + '\'' +
                ", isMockSpace=" + isMockSpace +
                ", folderName='" + folderName + '\'' +
                ", originName='" + originName + '\'' +
                ", encryptName='" + encryptName + '\'' +
                ", originPath='" + originPath + '\'' +
                ", encryptPath='" + encryptPath + '\'' +
                ", size='" + size + '\'' +
                ", addTime='" + addTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", suffix='" + suffix + '\'' +
                ", type=" + type +
                ", fileLength=" + fileLength +
                ", deleteTime=" + deleteTime +
                ", fromFolderName='" + fromFolderName + '\'' +
                ", imageSize='" + imageSize + '\'' +
                ", isChecked=" + isChecked +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", imageId='" + imageId + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Selection flag for list rows. It travels through the parcel but is not a parameter of the
     * 18-argument constructor.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * Declared apart from the other fields, yet it is still printed by toString and written last
     * to the parcel.
     */
    private String imageId;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getEncryptName() {
        return encryptName;
    }

    public void setEncryptName(String encryptName) {
        this.encryptName = encryptName;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getEncryptPath() {
        return encryptPath;
    }

    public void setEncryptPath(String encryptPath) {
        this.encryptPath = encryptPath;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to its bytes show up in this
     * object and in any later parcel.
     */
    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Long getFileLength() {
        return fileLength;
    }

    public void setFileLength(Long fileLength) {
        this.fileLength = fileLength;
    }

    public Long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getFromFolderName() {
        return fromFolderName;
    }

    public void setFromFolderName(String fromFolderName) {
        this.fromFolderName = fromFolderName;
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Reads the same field as getIsMockSpace. setMockSpace and setIsMockSpace both write that
     * field too, so the two accessor pairs are interchangeable.
     */
    public boolean isMockSpace() {
        return isMockSpace;
    }

    public void setMockSpace(boolean mockSpace) {
        isMockSpace = mockSpace;
    }


    /**
     * Writes 22 values in a fixed order that the Parcel constructor reads back one for one. Parcel
     * keeps no field names, so inserting, removing or reordering a line here without the same
     * change there shifts every later read. For example, moving suffix after type would make the
     * reader take the int type as a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        // writeValue is used for the Long fields so that a null id survives the trip. readValue
        // with the Long class loader then restores either null or the boxed number.
        dest.writeValue(this.id);
        dest.writeString(this.account);
        // Booleans go out as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isMockSpace ? (byte) 1 : (byte) 0);
        dest.writeString(this.folderName);
        dest.writeString(this.originName);
        dest.writeString(this.encryptName);
        dest.writeString(this.originPath);
        dest.writeString(this.encryptPath);
        dest.writeString(this.size);
        dest.writeString(this.addTime);
        dest.writeString(this.createTime);
        dest.writeString(this.suffix);
        dest.writeInt(this.type);
        // A null thumbnail is written as a length of -1, and createByteArray turns that back into
        // null rather than an empty array.
        dest.writeByteArray(this.thumbnail);
        dest.writeValue(this.fileLength);
        dest.writeValue(this.deleteTime);
        dest.writeString(this.fromFolderName);
        dest.writeString(this.imageSize);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.imageId);
    }

    public boolean getIsMockSpace() {
        return this.isMockSpace;
    }

    public void setIsMockSpace(boolean isMockSpace) {
        this.isMockSpace = isMockSpace;
    }

    /**
     * Mirrors writeToParcel: each read must match the type and position of its write. Ints use
     * readInt, nullable Longs use readValue plus a cast, and the two booleans compare their byte
     * with zero.
     */
    protected FileInfo(Parcel in) {
        this.itemType = in.readInt();
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.account = in.readString();
        this.isMockSpace = in.readByte() != 0;
        this.folderName = in.readString();
        this.originName = in.readString();
        this.encryptName = in.readString();
        this.originPath = in.readString();
        this.encryptPath = in.readString();
        this.size = in.readString();
        this.addTime = in.readString();
        this.createTime = in.readString();
        this.suffix = in.readString();
        this.type = in.readInt();
        this.thumbnail = in.createByteArray();
        this.fileLength = (Long) in.readValue(Long.class.getClassLoader());
        this.deleteTime = (Long) in.readValue(Long.class.getClassLoader());
        this.fromFolderName = in.readString();
        this.imageSize = in.readString();
        this.isChecked = in.readByte() != 0;
        this.thumbnailPath = in.readString();
        this.imageId = in.readString();
    }

    /**
     * Parcel calls createFromParcel to rebuild one object and newArray to allocate typed arrays.
     * ImageBucket passes this CREATOR to createTypedArrayList for its list.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor that the parcel would need to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
