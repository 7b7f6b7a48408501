package com.hihonor.sdk.framework.provider;

/** Stand-in for the Honor plugin framework's proxy provider type (the SDK is not served). */
public interface PluginProxyProvider {

    /** Creates the plugin's real provider from the plugin's class loader. */
    void createAndActivateRealContentProvider(ClassLoader classLoader);
}
