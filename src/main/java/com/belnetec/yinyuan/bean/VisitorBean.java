/*
 * Holds a serializable list of CityForestListBean entries and a visitor total, both readable only,
 * with no setters.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class VisitorBean implements Serializable {
    private List<CityForestListBean> list;
    private int visitorTotal;

    public List<CityForestListBean> getList() {
        return list;
    }

    public int getVisitorTotal() {
        return visitorTotal;
    }
}
