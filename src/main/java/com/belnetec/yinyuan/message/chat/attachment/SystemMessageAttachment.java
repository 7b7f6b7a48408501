package com.belnetec.yinyuan.message.chat.attachment;

import java.io.Serializable;

public class SystemMessageAttachment implements Serializable {
}
