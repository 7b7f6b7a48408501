package com.hihonor.appmarketjointsdk.callback;

/** Stand-in for the Honor app-market SDK's callback (the SDK is not served); the stand-in never answers. */
public interface APICallback {
}
