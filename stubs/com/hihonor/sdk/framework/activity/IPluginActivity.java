package com.hihonor.sdk.framework.activity;

/** Stand-in for the Honor plugin framework's proxy activity type (the SDK is not served). */
public interface IPluginActivity {
}
