package com.amap.api.location;

/** Part of the AMap location stand-in. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
