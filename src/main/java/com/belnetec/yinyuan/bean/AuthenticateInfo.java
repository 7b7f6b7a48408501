package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class AuthenticateInfo implements Serializable {
}
