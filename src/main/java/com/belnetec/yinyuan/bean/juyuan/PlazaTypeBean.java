/*
 * Holds an int plaza id and a plaza name in a serializable bean, each readable and replaceable
 * through its getter and setter.
 */
package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

public class PlazaTypeBean implements Serializable {
    private int plazaId;
    private String plazaName;

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public String getPlazaName() {
        return plazaName;
    }

    public void setPlazaName(String plazaName) {
        this.plazaName = plazaName;
    }
}
