/*
 * Carries a play card's fields as public properties with getters. As a CustomAttachment, it is
 * sent as those fields in JSON. The chat adapter reads actionType to choose between the play view
 * and the play reward view.
 */
package com.belnetec.yinyuan.message.chat.attachment;

/**
 * A play card: a task (actionType 10003), its finished work (10004) or a reward red packet (10005).
 */
public class PlayAttachment extends CustomAttachment {
    /**
     * In the chat adapter, the value 10004 selects the reward holder, and any other value selects
     * the plain play holder.
     */
    public int actionType;
    public String taskId;
    public int taskType;
    public String works;
    public int duration;
    public String title;
    public int coin;
    public String actionImg;
    public String avatar;

    public int getActionType() {
        return actionType;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getWorks() {
        return works;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public int getCoin() {
        return coin;
    }

    public String getActionImg() {
        return actionImg;
    }

    public String getAvatar() {
        return avatar;
    }
}
