/*
 * Groups three AppointmentInfo lists (list, noticeList and selfList) with an integer next value;
 * each field has a getter and no setter, and a list that is never filled reads as null.
 */
package com.belnetec.yinyuan.bean.respond;

import java.io.Serializable;
import java.util.List;

import com.belnetec.yinyuan.bean.AppointmentInfo;

public class AppointmentRespondBean implements Serializable {
    private List<AppointmentInfo> list;
    private List<AppointmentInfo> noticeList;
    private List<AppointmentInfo> selfList;
    private int next;

    public List<AppointmentInfo> getList() {
        return list;
    }

    public List<AppointmentInfo> getNoticeList() {
        return noticeList;
    }

    public List<AppointmentInfo> getSelfList() {
        return selfList;
    }

    public int getNext() {
        return next;
    }
}
