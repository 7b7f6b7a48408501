/*
 * Wraps a list of AppointmentInfo items; the class exposes it only through getList.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class MyAppointListBean implements Serializable {
    private List<AppointmentInfo> list;

    public List<AppointmentInfo> getList() {
        return list;
    }
}
