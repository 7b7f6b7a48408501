/*
 * Groups five option lists, hobby, income, education, marriage and marriage time, into one
 * serializable bean with getters only.
 */
package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;
import java.util.List;

/** The option lists of the profile pickers (get-basic-data). */
public class BasicData implements Serializable {
    /**
     * Only hobby entries carry a value and an opt flag; the other four lists hold id and name
     * pairs.
     */
    private List<HobbyBean> hobby;
    private List<IncomeBean> income;
    private List<EducationBean> education;
    private List<MarriageBean> marriage;
    private List<MarriageTimeBean> marriageTime;

    public List<HobbyBean> getHobby() {
        return hobby;
    }

    public List<IncomeBean> getIncome() {
        return income;
    }

    public List<EducationBean> getEducation() {
        return education;
    }

    public List<MarriageBean> getMarriage() {
        return marriage;
    }

    public List<MarriageTimeBean> getMarriageTime() {
        return marriageTime;
    }
}
