package com.meltavex.mobile.android.lbs.baidu.location;

/**
 * One located position in degrees, as BDMapLocationImpl.requestLocation delivers it.
 */
public class BDMapLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    public BDMapLocation(double latitude, double longitude) {
        this(latitude, longitude, null);
    }

    public BDMapLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The street address of the fix, or null when the locator gave none. */
    public String getAddrStr() {
        return addrStr;
    }
}
