// Stand-in for the Baidu location SDK (com.baidu.location; the served SDK needs native code that
// does not load here): one located position; getLocType() is 61 (satellite), 161 (network) or 62
// (no position).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;

    public BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public int getLocType() { return locType; }
}
