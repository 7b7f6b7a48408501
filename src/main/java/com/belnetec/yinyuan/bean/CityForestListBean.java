/*
 * One entry of a city user list: an id, the user, how the viewer stands to that user, their
 * photos, banner type and web fields, and a visit record. Every nested type is Serializable, which
 * Java serialization of the whole entry requires.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class CityForestListBean implements Serializable {
    /**
     * A boxed Integer, so it can be null. Unboxing a null id into an int throws a
     * NullPointerException.
     */
    private Integer id;
    private UserInfo userInfo;
    private HomeInfo homeInfo;
    private List<PhotoInfo> photoList;
    private String bannerType;
    private String bannerWeb;
    /**
     * This field has no setter, and it stays null when no visit record was supplied.
     */
    private VisitorListBean visitorList;

    public VisitorListBean getVisitorList() {
        return visitorList;
    }

    /** When the user visited, in unix seconds. */
    public static class VisitorListBean implements Serializable {
        private long time;

        public long getTime() {
            return time;
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(HomeInfo homeInfo) {
        this.homeInfo = homeInfo;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerWeb() {
        return bannerWeb;
    }

    public void setBannerWeb(String bannerWeb) {
        this.bannerWeb = bannerWeb;
    }
}
