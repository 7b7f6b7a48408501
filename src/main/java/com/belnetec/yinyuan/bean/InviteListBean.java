package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class InviteListBean implements Serializable {
}
