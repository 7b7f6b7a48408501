/*
 * Wraps one integer, isPopup, in a getter and setter that store it unchanged.
 */
package com.belnetec.yinyuan.bean.respond;

import java.io.Serializable;

public class CheckPopupBean implements Serializable {
    private int isPopup;

    public int getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(int isPopup) {
        this.isPopup = isPopup;
    }
}
