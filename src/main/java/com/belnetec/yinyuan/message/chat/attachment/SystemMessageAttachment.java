package com.belnetec.yinyuan.message.chat.attachment;

import java.io.Serializable;

/**
 * A system notice: its server message id, type and action type (10503 once acted on), title and
 * time, the post or user it is about, and the in-app link it may carry.
 */
public class SystemMessageAttachment extends CustomAttachment implements Serializable {
    public String msgId;
    public int actionType;
    public String title;
    public long time;
    public int postId;
    public SkipBean skip;
    public User user;

    public String getMsgId() {
        return msgId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public int getPostId() {
        return postId;
    }

    public SkipBean getSkip() {
        return skip;
    }

    public User getUser() {
        return user;
    }

    public static class SkipBean implements Serializable {
        public String internal_url;
        public String url;
        public String content;
        public ParamBean param;

        public static class ParamBean implements Serializable {
            public long uid;

            public long getUid() {
                return uid;
            }
        }
    }

    public static class User implements Serializable {
        public String userID;
        public String nickName;
        public String avatar;
        public int gender;
    }
}
