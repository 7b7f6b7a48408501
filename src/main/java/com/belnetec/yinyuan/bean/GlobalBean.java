package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class GlobalBean implements Serializable {
    private String urlPact;
    private String urlPolicy;

    public String getUrlPact() {
        return urlPact;
    }

    public void setUrlPact(String urlPact) {
        this.urlPact = urlPact;
    }

    public String getUrlPolicy() {
        return urlPolicy;
    }

    public void setUrlPolicy(String urlPolicy) {
        this.urlPolicy = urlPolicy;
    }
}
