package com.belnetec.yinyuan.bean.respond;

import java.io.Serializable;

/**
 * The face verification order the backend opens; also posted on the event bus when the user must
 * verify again.
 */
public class AuthFaceidBean implements Serializable {
    public String faceId;
    public String orderNo;
    public String appId;
    public String appVersion;
    public String nonce;
    public String userId;
    public String sign;
    public String licence;
}
