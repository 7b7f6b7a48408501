/*
 * Carries a liker's uid, nickname, avatar and gender through a Parcel. The Parcel constructor and
 * writeToParcel must visit the four fields in the same order and types (int, string, string, int),
 * or values land in the wrong fields.
 */
package com.belnetec.yinyuan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who liked a plaza program; handed to the full like list as a parcel.
 */
public class LikeListBean implements Parcelable {
    private int uid;
    private String nickname;
    private String avatar;
    private int gender;

    /**
     * With no setters, an instance built by this constructor keeps zeros and nulls unless
     * something fills its fields by reflection.
     */
    public LikeListBean() {
    }

    protected LikeListBean(Parcel in) {
        uid = in.readInt();
        nickname = in.readString();
        avatar = in.readString();
        gender = in.readInt();
    }

    /**
     * The framework finds CREATOR by its name when unparcelling, so it must stay public static
     * with exactly this name.
     */
    public static final Creator<LikeListBean> CREATOR = new Creator<LikeListBean>() {
        @Override
        public LikeListBean createFromParcel(Parcel in) {
            return new LikeListBean(in);
        }

        @Override
        public LikeListBean[] newArray(int size) {
            return new LikeListBean[size];
        }
    };

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(gender);
    }
}
