package com.belnetec.yinyuan.bean.juyuan;

import java.io.Serializable;

public class MateRequireInfo implements Serializable {
}
