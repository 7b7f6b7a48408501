/*
 * Holds a single public integer flag, isSuccess, with no accessors.
 */
package com.belnetec.yinyuan.bean.respond;

import java.io.Serializable;

public class AuthenticateCallbackBean implements Serializable {
    public int isSuccess;
}
