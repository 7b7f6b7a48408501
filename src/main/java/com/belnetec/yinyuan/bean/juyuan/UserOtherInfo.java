package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

public class UserOtherInfo implements Serializable {
}
