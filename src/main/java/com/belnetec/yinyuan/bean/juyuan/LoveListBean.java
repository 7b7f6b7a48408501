/*
 * Wraps a list of DetailBean entries from the respond package behind a getter, with no setter.
 */
package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;
import java.util.List;

import com.belnetec.yinyuan.bean.respond.DetailBean;

public class LoveListBean implements Serializable {
    private List<DetailBean> list;

    public List<DetailBean> getList() {
        return list;
    }
}
