/*
 * Holds how a viewer stands to a shown user: status ints plus distance and city name strings. It
 * can travel both as Serializable and as Parcelable. The Parcel constructor and writeToParcel must
 * handle the seven fields in exactly the same order and types, because a parcel stores values by
 * position, not by name.
 */
package com.belnetec.yinyuan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** How a viewer stands to a user shown to them; handed to screens as a Parcelable extra. */
public class HomeInfo implements Serializable, Parcelable {
    private int blackStatus;
    private String distance;
    private String cityName;
    private int favoriteStatus;
    private int showDetailStatus;
    private int onlineStatus;
    private int appraiseStatus;

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getShowDetailStatus() {
        return showDetailStatus;
    }

    public void setShowDetailStatus(int showDetailStatus) {
        this.showDetailStatus = showDetailStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getAppraiseStatus() {
        return appraiseStatus;
    }

    public void setAppraiseStatus(int appraiseStatus) {
        this.appraiseStatus = appraiseStatus;
    }

    public HomeInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes: int, string, string, then four ints. A new
     * field must be added at the same position in both methods, or every later field reads the
     * wrong value.
     */
    protected HomeInfo(Parcel in) {
        blackStatus = in.readInt();
        // readString returns null where null was written, so a null distance or cityName comes
        // back as null.
        distance = in.readString();
        cityName = in.readString();
        favoriteStatus = in.readInt();
        showDetailStatus = in.readInt();
        onlineStatus = in.readInt();
        appraiseStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(blackStatus);
        dest.writeString(distance);
        dest.writeString(cityName);
        dest.writeInt(favoriteStatus);
        dest.writeInt(showDetailStatus);
        dest.writeInt(onlineStatus);
        dest.writeInt(appraiseStatus);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel contains no file descriptors.
        return 0;
    }

    /**
     * Must remain a public static field named CREATOR, because the Parcelable machinery looks it
     * up by name when unparcelling. newArray supplies correctly typed arrays.
     */
    public static final Creator<HomeInfo> CREATOR = new Creator<HomeInfo>() {
        @Override
        public HomeInfo createFromParcel(Parcel in) {
            return new HomeInfo(in);
        }

        @Override
        public HomeInfo[] newArray(int size) {
            return new HomeInfo[size];
        }
    };
}
