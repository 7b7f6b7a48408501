package com.netease.nimlib.sdk.friend.model;

import com.netease.nimlib.sdk.friend.constant.VerifyType;

/** Part of the IM stand-in: a friend request. */
public class AddFriendData {
    private final String account;
    private final VerifyType verifyType;

    /**
     * The message argument is dropped; the SDK keeps it as the request's note.
     */
    public AddFriendData(String account, VerifyType verifyType, String message) {
        this.account = account;
        this.verifyType = verifyType;
    }

    public String getAccount() {
        return account;
    }

    public VerifyType getVerifyType() {
        return verifyType;
    }
}
