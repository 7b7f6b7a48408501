/*
 * Public API: init stores the parameters and callback in static fields, then hands them to the
 * dispatcher client. Each account method builds an ApiRequest carrying a fixed action code and
 * sends it through ApiRequestSender with the caller's callback, so the methods differ only in that
 * code.
 */
package com.hihonor.appmarketjointsdk.sdk;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.callback.APICallback;

import dispatcher.AmJointDispatcherClient;
import dispatcher.ApiRequestSender;

/**
 * AMJointSdk
 * 对外接口：初始化与账号相关请求
 */
@Keep
public class AMJointSdk {
    /**
     * Public and static so other code can read them after init; each init call overwrites both.
     */
    public static AppParams initParams;
    public static APICallback initCallback;

    public static void init(AppParams initParams, APICallback initCallback) {
        AMJointSdk.initParams = initParams;
        AMJointSdk.initCallback = initCallback;
        // The static fields are assigned before initialize runs, so code reached from initialize
        // already sees the new values.
        AmJointDispatcherClient.initialize(initParams, initCallback);
    }

    /**
     * 取消账号授权
     */
    public static void doAccountAuthCancel(APICallback apiCallback) {
        // The action code is the only thing that tells the request apart; the sender routes it
        // together with the callback.
        int apiAction = 5102;
        ApiRequest apiRequest = new ApiRequest(apiAction);
        ApiRequestSender.send(apiRequest, apiCallback);
    }

    /**
     * 获取帐号信息
     */
    public static void doAccountInfo(APICallback apiCallback) {
        int apiAction = 5103;
        ApiRequest apiRequest = new ApiRequest(apiAction);
        ApiRequestSender.send(apiRequest, apiCallback);
    }

    public static void doLogin(APICallback apiCallback) {
        int apiAction = 5101;
        ApiRequest apiRequest = new ApiRequest(apiAction);
        ApiRequestSender.send(apiRequest, apiCallback);
    }

    @SuppressWarnings("unused")
    private static void doLoginOut(APICallback apiCallback) {
        int apiAction = 5105;
        ApiRequest apiRequest = new ApiRequest(apiAction);
        ApiRequestSender.send(apiRequest, apiCallback);
    }

    public static void isLogin(APICallback apiCallback) {
        int apiAction = 5104;
        ApiRequest apiRequest = new ApiRequest(apiAction);
        ApiRequestSender.send(apiRequest, apiCallback);
    }
}
