package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;

/**
 * Stand-in for the NetEase IM SDK (not served). Messages live in memory in this process: a sent
 * message is stored, its status observers hear it, and history queries return it; friends' aliases
 * and user infos are kept too. No message leaves the device.
 */
public class NIMClient {
    private static final MsgService MSG = new MsgService();
    private static final MsgServiceObserve OBSERVE = new MsgServiceObserve();
    private static final FriendService FRIEND = new FriendService();
    private static final UserService USER = new UserService();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == MsgService.class) return (T) MSG;
        if (service == MsgServiceObserve.class) return (T) OBSERVE;
        if (service == FriendService.class) return (T) FRIEND;
        if (service == UserService.class) return (T) USER;
        throw new IllegalArgumentException("no IM service " + service.getName());
    }
}
