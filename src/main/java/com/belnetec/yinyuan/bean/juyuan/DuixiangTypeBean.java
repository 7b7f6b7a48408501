/*
 * Holds an int id, a name and an opt flag in a serializable bean; the id and name have getters and
 * setters.
 */
package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

public class DuixiangTypeBean implements Serializable {
    private int duixiangId;
    private String duixiangName;
    /**
     * Stays false, the boolean default, until setOpt is called.
     */
    private boolean opt;

    public int getDuixiangId() {
        return duixiangId;
    }

    public void setDuixiangId(int duixiangId) {
        this.duixiangId = duixiangId;
    }

    public String getDuixiangName() {
        return duixiangName;
    }

    public void setDuixiangName(String duixiangName) {
        this.duixiangName = duixiangName;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }
}
