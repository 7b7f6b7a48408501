/*
 * Wraps one nested DetailBean holding a remark and a description, both strings, in a serializable
 * bean.
 */
package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

public class RemarkInfoBean implements Serializable {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * This nested DetailBean is separate from the DetailBean in the respond package, so imports
     * must pick the right one.
     */
    public static class DetailBean implements Serializable {
        private String remark;
        private String desc;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
