package com.hihonor.appmarketjointsdk.bean.init;

/** Stand-in for the Honor app-market SDK's init parameters (the SDK is not served). */
public class AppParams {
}
