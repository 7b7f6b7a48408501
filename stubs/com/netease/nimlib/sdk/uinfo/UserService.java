package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Part of the IM stand-in: user infos known to the IM; fetching makes an entry for each account. */
public class UserService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    /** What the app's server tells the IM of a user whose profile was saved: the name and the extension. */
    public synchronized void updateUserInfo(String account, String name, String extension) {
        NimUserInfo info = users.computeIfAbsent(account, NimUserInfo::new);
        info.setName(name);
        info.setExtension(extension);
    }

    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            result.add(users.computeIfAbsent(account, NimUserInfo::new));
        }
        return new InvocationFuture<>(result, ResponseCode.RES_SUCCESS);
    }
}
