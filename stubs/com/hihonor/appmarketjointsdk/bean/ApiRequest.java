package com.hihonor.appmarketjointsdk.bean;

/** Stand-in for the Honor app-market SDK's request (the SDK is not served): the action asked for. */
public class ApiRequest {
    public final int action;

    public ApiRequest(int action) {
        this.action = action;
    }
}
