package com.belnetec.yinyuan.bean.respond;

import java.io.Serializable;

public class CheckPublishBean implements Serializable {
}
