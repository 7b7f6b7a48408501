package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

/** One option of the basic data lists (get-basic-data): its id and its name. */
public class EducationBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
