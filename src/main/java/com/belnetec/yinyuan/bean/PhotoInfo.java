/*
 * Describes one photo: a long photoId, several url strings, a host, a file type and a set of int
 * flags, and lets it be passed both as Serializable and as an Android Parcelable. For parcelling,
 * writeToParcel writes the fields one by one, the protected Parcel constructor reads them back in
 * the same order, and CREATOR is what Android calls to rebuild an instance or size an array. Apart
 * from that, the members are plain getters and setters with no checks.
 */
package com.belnetec.yinyuan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoInfo implements Serializable, Parcelable {
    private long photoId;
    private String url;
    private String imgNarrowUrl;
    private String imgBlurUrl;
    private String host;
    private String fileType;
    private int type;
    private int isHead;
    private int fire;
    private int isAdd;
    private int mySelf;
    private int reviewStatus;
    private int isLook;
    private int isShow;
    private int lookType;
    private String sort;


    public PhotoInfo() {
    }

    /**
     * Reads the parcel in exactly the order writeToParcel writes it: one long, five strings, then
     * nine ints. Parcel values carry no names, so reading a field out of order or skipping one
     * shifts every later value into the wrong field.
     */
    protected PhotoInfo(Parcel in) {
        photoId = in.readLong();
        url = in.readString();
        imgNarrowUrl = in.readString();
        imgBlurUrl = in.readString();
        host = in.readString();
        fileType = in.readString();
        type = in.readInt();
        isHead = in.readInt();
        fire = in.readInt();
        isAdd = in.readInt();
        mySelf = in.readInt();
        reviewStatus = in.readInt();
        isLook = in.readInt();
        isShow = in.readInt();
        lookType = in.readInt();
    }

    /**
     * Writes one long, five strings and nine ints; a field added here must be read at the same
     * position in the Parcel constructor. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(photoId);
        dest.writeString(url);
        dest.writeString(imgNarrowUrl);
        dest.writeString(imgBlurUrl);
        dest.writeString(host);
        dest.writeString(fileType);
        dest.writeInt(type);
        dest.writeInt(isHead);
        dest.writeInt(fire);
        dest.writeInt(isAdd);
        dest.writeInt(mySelf);
        dest.writeInt(reviewStatus);
        dest.writeInt(isLook);
        dest.writeInt(isShow);
        dest.writeInt(lookType);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild a PhotoInfo from a parcel, so it
     * must keep that name and stay public static final.
     */
    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new PhotoInfo[size];
        }
    };

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgNarrowUrl() {
        return imgNarrowUrl;
    }

    public void setImgNarrowUrl(String imgNarrowUrl) {
        this.imgNarrowUrl = imgNarrowUrl;
    }

    public String getImgBlurUrl() {
        return imgBlurUrl;
    }

    public void setImgBlurUrl(String imgBlurUrl) {
        this.imgBlurUrl = imgBlurUrl;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsHead() {
        return isHead;
    }

    public void setIsHead(int isHead) {
        this.isHead = isHead;
    }

    public int getFire() {
        return fire;
    }

    public void setFire(int fire) {
        this.fire = fire;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public int getMySelf() {
        return mySelf;
    }

    public void setMySelf(int mySelf) {
        this.mySelf = mySelf;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getIsLook() {
        return isLook;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getLookType() {
        return lookType;
    }

    public void setLookType(int lookType) {
        this.lookType = lookType;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
