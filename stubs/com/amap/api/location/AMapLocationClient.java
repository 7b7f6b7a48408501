package com.amap.api.location;

import android.content.Context;

/**
 * Stand-in for the AMap SDK's privacy consent: there is no map service here.
 */
public class AMapLocationClient {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
