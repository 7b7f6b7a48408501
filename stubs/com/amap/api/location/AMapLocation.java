/*
 * Unlike the AMap class, which has setters, this fix cannot change once built, and only code in
 * this package, which is AMapLocationClient, can build one.
 */
package com.amap.api.location;

/**
 * Stand-in for an AMap location fix (no map service here): see AMapLocationClient.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String address;

    AMapLocation(int errorCode, double latitude, double longitude, String city, String address) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
