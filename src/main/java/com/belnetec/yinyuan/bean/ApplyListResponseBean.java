package com.belnetec.yinyuan.bean;

import com.belnetec.yinyuan.bean.respond.DetailBean;

import java.io.Serializable;

/** One applicant of a plaza program: the user and their IM account. */
public class ApplyListResponseBean implements Serializable {
    private UserInfo userInfo;
    private DetailBean.YunInfoBean yunInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public DetailBean.YunInfoBean getYunInfo() {
        return yunInfo;
    }
}
