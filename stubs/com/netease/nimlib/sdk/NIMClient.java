package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;

/**
 * Stand-in for the NetEase IM SDK (not served). Messages live in memory in this process: a sent
 * message is stored in the sender's history and the receiver's, its status observers hear it, and
 * history queries return it; friends' aliases and user infos (named by the app's server) are kept too.
 */
public class NIMClient {
    private static MsgService MSG = new MsgService();
    private static final MsgServiceObserve OBSERVE = new MsgServiceObserve();
    private static FriendService FRIEND = new FriendService();
    private static UserService USER = new UserService();

    /** A fresh IM service, as the app's server starts with one: no history, friend or user is kept. */
    public static void reset() {
        MSG = new MsgService();
        FRIEND = new FriendService();
        USER = new UserService();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == MsgService.class) return (T) MSG;
        if (service == MsgServiceObserve.class) return (T) OBSERVE;
        if (service == FriendService.class) return (T) FRIEND;
        if (service == UserService.class) return (T) USER;
        throw new IllegalArgumentException("no IM service " + service.getName());
    }
}
