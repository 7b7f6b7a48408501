package com.tencent.cloud.huiyansdkface.facelight.api.result;

/** Part of the face SDK stand-in: the outcome of a verification (the stand-in never reaches one). */
public class WbFaceVerifyResult {
    private boolean success;
    private WbFaceError error;
    private String orderNo;
    private String sign;
    private String liveRate;
    private String similarity;

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSign() {
        return sign;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public String getSimilarity() {
        return similarity;
    }
}
