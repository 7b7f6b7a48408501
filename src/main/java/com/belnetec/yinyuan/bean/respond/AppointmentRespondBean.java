package com.belnetec.yinyuan.bean.respond;

import java.io.Serializable;

public class AppointmentRespondBean implements Serializable {
}
