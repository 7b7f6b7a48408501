package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

/**
 * A hobby of the basic data lists: its id, name and value, a number whose sum over the chosen hobbies
 * is what a profile saves; opt marks it chosen in the picker.
 */
public class HobbyBean implements Serializable {
    private int id;
    private String name;
    private String value;
    private boolean opt;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isOpt() {
        return opt;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }
}
