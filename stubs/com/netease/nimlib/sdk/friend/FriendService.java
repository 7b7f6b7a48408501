package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the IM stand-in: friends added directly (no one is there to accept a request), their
 * aliases, the accounts muted, and the black list (empty: blocking goes through the app's backend).
 */
public class FriendService {
    private final Map<String, Friend> friends = new HashMap<>();
    private final Set<String> muted = new HashSet<>();

    public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
        // A VERIFY_REQUEST fails here with 403 and adds no one; the SDK sends the request to the
        // other account and reports success.
        if (data.getVerifyType() != VerifyType.DIRECT_ADD) {
            return new InvocationFuture<>(null, 403);
        }
        friends.putIfAbsent(data.getAccount(), new Friend(data.getAccount()));
        return new InvocationFuture<>(null, ResponseCode.RES_SUCCESS);
    }

    public synchronized boolean isMyFriend(String account) {
        return friends.containsKey(account);
    }

    public synchronized Friend getFriendByAccount(String account) {
        return friends.get(account);
    }

    public synchronized InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        Friend friend = friends.get(account);
        if (friend == null) {
            return new InvocationFuture<>(null, 404);
        }
        // Only ALIAS is applied; an EXTENSION entry is accepted but dropped, where the SDK saves
        // it too.
        if (fields.containsKey(FriendFieldEnum.ALIAS)) {
            friend.setAlias((String) fields.get(FriendFieldEnum.ALIAS));
        }
        return new InvocationFuture<>(null, ResponseCode.RES_SUCCESS);
    }

    public boolean isInBlackList(String account) {
        return false;
    }

    public synchronized boolean isNeedMessageNotify(String account) {
        return !muted.contains(account);
    }

    public synchronized void setMessageNotify(String account, boolean notify) {
        if (notify) {
            muted.remove(account);
        } else {
            muted.add(account);
        }
    }
}
