package com.tencent.cloud.huiyansdkface.facelight.api.result;

/** Part of the face SDK stand-in: why a verification failed. */
public class WbFaceError {
    private final String code;
    private final String desc;

    public WbFaceError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
