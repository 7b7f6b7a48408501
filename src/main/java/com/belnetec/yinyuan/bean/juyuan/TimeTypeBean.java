/*
 * Holds one time type as an integer id paired with a name string; both fields have plain getters
 * and setters that check nothing.
 */
package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

public class TimeTypeBean implements Serializable {
    private int timeId;
    private String timeName;

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }
}
