/*
 * Pairs a PlazaInfo with a UserInfo plus an int type and an int task-game switch. Only type has a
 * setter, so the other fields keep whatever a deserializer or Java serialization put there.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class AppointmentInfo implements Serializable {
    private PlazaInfo plazaInfo;
    private UserInfo userInfo;
    private int type;
    private int taskGameSwitch;

    public PlazaInfo getPlazaInfo() {
        return plazaInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTaskGameSwitch() {
        return taskGameSwitch;
    }
}
