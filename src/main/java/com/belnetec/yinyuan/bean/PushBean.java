package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
}
