// Stand-in for the AMap search SDK (com.amap.api.services.core): a latitude/longitude pair; c() is
// the latitude and d() the longitude; distanceTo is the great-circle distance in metres.
package com.amap.api.services.core;

public class LatLonPoint {
    private static final double EARTH_RADIUS_M = 6371008.8;
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Latitude. */
    public double c() { return latitude; }

    /** Longitude. */
    public double d() { return longitude; }

    public double distanceTo(LatLonPoint other) {
        double p1 = Math.toRadians(latitude);
        double p2 = Math.toRadians(other.latitude);
        double dp = p2 - p1;
        double dl = Math.toRadians(other.longitude - longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
