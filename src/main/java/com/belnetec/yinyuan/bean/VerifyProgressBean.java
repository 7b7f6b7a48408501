package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class VerifyProgressBean implements Serializable {
    /** 0 not verified, 1 passed, 2 failed, 3 under review. */
    public int verifyStatus;
    /** The real photo uploaded for the check, and whether the face check passed (1). */
    public String imgUrl;
    public int isVerified;
    /** The reviewer's remark on a failed check. */
    public String remark;
}
