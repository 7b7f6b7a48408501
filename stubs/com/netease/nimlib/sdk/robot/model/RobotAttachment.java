package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Part of the IM stand-in: a robot's answer (no robots here). */
public class RobotAttachment implements MsgAttachment {
    public boolean robotSend;

    /** Whether the robot sent this message, as opposed to a user asking it. */
    public boolean isRobotSend() {
        return robotSend;
    }

    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
