package com.amap.api.location;

/**
 * Stand-in for an AMap location fix (no map service here).
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
}
