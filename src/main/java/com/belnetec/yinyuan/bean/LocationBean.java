package com.belnetec.yinyuan.bean;

/**
 * Event: a location request finished (whether it succeeded).
 */
public class LocationBean {
    public final boolean success;

    public LocationBean(boolean success) {
        this.success = success;
    }
}
