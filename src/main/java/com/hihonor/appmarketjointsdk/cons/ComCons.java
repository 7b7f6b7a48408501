/*
 * Shared constants: the SDK version code and name, class names of the two standard-mode proxy
 * activities, and string keys for launch, dialog and plugin parameters.
 */
package com.hihonor.appmarketjointsdk.cons;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;

@Keep
public interface ComCons {

    int SDK_VERSION_CODE = 20007301;

    String SDK_VERSION_NAME = "2.0.7.301";

    /** 标准模式代理 activity 类名 */
    String SDK_STAND_MODEL_PROXY_ACTIVITY_NAME =
            "com.hihonor.appmarketjointsdk.sdk.proxy.activity.HonorStandardProxyActivity";
    /** 标准模式返回代理 activity 类名 */
    String SDK_STAND_MODEL_BACK_PROXY_ACTIVITY_NAME =
            "com.hihonor.appmarketjointsdk.sdk.proxy.activity.HonorStandardBackProxyActivity";

    int APP_MARKET_PRIVACY = 1;

    String PARAM_LAUNCH_COMPONENT = "LAUNCH_COMPONENT";
    String DIALOG_TYPE = "DIALOG_TYPE";
    /**
     * The same file name that AppTraces passes to PluginManager.loadResource.
     */
    String PLUGIN_NAME = "hihonor_gcjointsdk.img";
    String PARAM_PLUGIN_NAME = "PLUGIN_NAME";
    String PARAM_COMM_ACT_NAME = "PARAM_COMM_ACT_NAME";
    String PARAM_USE_HOST_RESOURCES = "USE_HOST_RESOURCES";
}
