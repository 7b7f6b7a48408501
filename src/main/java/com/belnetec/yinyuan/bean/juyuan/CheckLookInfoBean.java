/*
 * Wraps one LookInfo object in a serializable bean that exposes it through a getter.
 */
package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

import com.belnetec.yinyuan.bean.LookInfo;

public class CheckLookInfoBean implements Serializable {
    private LookInfo lookInfo;

    public LookInfo getLookInfo() {
        return lookInfo;
    }
}
