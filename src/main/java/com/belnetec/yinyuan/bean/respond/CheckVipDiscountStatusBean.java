/*
 * Holds one public integer, openStatus, which is read and written directly.
 */
package com.belnetec.yinyuan.bean.respond;

import java.io.Serializable;

public class CheckVipDiscountStatusBean implements Serializable {
    public int openStatus;
}
