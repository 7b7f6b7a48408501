/*
 * Holds two ints, menuStatus and status. The only constructor takes both, so there is no
 * no-argument constructor, and setters can change either value later.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class SearchStatusBean implements Serializable {
    private int menuStatus;
    private int status;

    public SearchStatusBean(int menuStatus, int status) {
        this.menuStatus = menuStatus;
        this.status = status;
    }

    public int getMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(int menuStatus) {
        this.menuStatus = menuStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
