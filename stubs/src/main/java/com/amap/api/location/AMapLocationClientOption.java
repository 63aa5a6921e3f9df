// Stand-in for the AMap location SDK (com.amap.api.location): how the client locates.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    public AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    public AMapLocationPurpose purpose;
    public boolean gpsFirst;
    public boolean wifiScan = true;
    public boolean needAddress = true;
    public long httpTimeOut = 30000L;
    public boolean onceLocation;
    public long interval = 2000L;
    public boolean killProcess;

    /** Sets the purpose of locating. */
    public AMapLocationClientOption j0(AMapLocationPurpose p) { purpose = p; return this; }

    /** Sets the mode of locating. */
    public AMapLocationClientOption j0(AMapLocationMode m) { mode = m; return this; }

    /** Sets the mode of locating. */
    public AMapLocationClientOption e0(AMapLocationMode m) { mode = m; return this; }

    /** Prefers satellite positions. */
    public AMapLocationClientOption l0(boolean b) { gpsFirst = b; return this; }

    /** Refreshes the wifi scan before locating. */
    public AMapLocationClientOption k0(boolean b) { wifiScan = b; return this; }

    /** Whether the location comes with its address. */
    public AMapLocationClientOption p0(boolean b) { needAddress = b; return this; }

    /** Time limit of one request, in milliseconds. */
    public AMapLocationClientOption Y(long millis) { httpTimeOut = millis; return this; }

    /** Locates once only (true) or again and again. */
    public AMapLocationClientOption d0(boolean b) { onceLocation = b; return this; }

    /** Interval between locations, in milliseconds (at least 1000). */
    public AMapLocationClientOption d0(long millis) { interval = Math.max(1000L, millis); return this; }

    /** Whether the locating service may keep running in the background. */
    public AMapLocationClientOption n0(boolean b) { killProcess = b; return this; }
}
