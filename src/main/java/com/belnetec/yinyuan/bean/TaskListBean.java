package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class TaskListBean implements Serializable {
}
