package com.tencent.cloud.huiyansdkface.facelight.process;

/** Part of the face SDK stand-in. */
public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
