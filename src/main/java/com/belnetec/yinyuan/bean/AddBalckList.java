package com.belnetec.yinyuan.bean;

/**
 * Event: a user was added to the black list, from a start code (the screen that asked) and whether
 * a notice led there.
 */
public class AddBalckList {
    public final int startCode;
    public final boolean isFromNotice;
    /** The user is now on the black list (this event is posted on adding). */
    public final boolean isBlack = true;

    public AddBalckList(int startCode, boolean isFromNotice) {
        this.startCode = startCode;
        this.isFromNotice = isFromNotice;
    }
}
