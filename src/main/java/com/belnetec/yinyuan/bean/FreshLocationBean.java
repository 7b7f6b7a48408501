package com.belnetec.yinyuan.bean;

/**
 * Event: the city feed should reload for the current position (whether it starts from the first page).
 */
public class FreshLocationBean {
    public final boolean refresh;

    public FreshLocationBean(boolean refresh) {
        this.refresh = refresh;
    }
}
