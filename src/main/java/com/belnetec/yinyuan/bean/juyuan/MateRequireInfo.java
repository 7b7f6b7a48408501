package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

/** A profile's mate selection (get-mate-selection): what is asked of a partner. */
public class MateRequireInfo implements Serializable {
    private String requirement;

    public String getRequirement() {
        return requirement;
    }
}
