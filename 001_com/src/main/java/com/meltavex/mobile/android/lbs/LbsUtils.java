package com.meltavex.mobile.android.lbs;

/**
 * 定位相关的计算. 经纬度都按 1e6 倍的整数 (微度) 传入.
 */
public class LbsUtils {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 两点间的球面距离, 单位米. 参数依次为第一点的经度、纬度, 第二点的经度、纬度.
     */
    public static long getDistance(long lon1, long lat1, long lon2, long lat2) {
        double radLat1 = Math.toRadians(lat1 / 1e6);
        double radLat2 = Math.toRadians(lat2 / 1e6);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1 / 1e6) - Math.toRadians(lon2 / 1e6);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return Math.round(s * EARTH_RADIUS);
    }
}
