package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (no map service or GPS here). The position is a setting: the
 * system property "yinyuan.location" as "latitude,longitude,city[,address]"; without it every
 * request fails with ERROR_CODE_FAILURE_LOCATION. The fix is delivered on the main thread.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        AMapLocation fix = locate();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLocationChanged(fix);
        });
    }

    static AMapLocation locate() {
        String setting = System.getProperty("yinyuan.location", "");
        String[] parts = setting.split(",");
        try {
            if (parts.length >= 3) {
                return new AMapLocation(AMapLocation.LOCATION_SUCCESS, Double.parseDouble(parts[0].trim()),
                        Double.parseDouble(parts[1].trim()), parts[2].trim(), parts.length > 3 ? parts[3].trim() : parts[2].trim());
            }
        } catch (NumberFormatException ignored) {
            // a malformed setting is no position
        }
        return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, 0, 0, "", "");
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
