/*
 * Reads a location result from a JSON object into latitude, longitude, address and accuracy; parse
 * forwards to parseLocateResult.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import com.meltavex.mobile.utils.json.JsonObject;

public class LocateResultResponseData {
    public double latitude;
    
    public double longitude;
    
    private String address;
    
    private double accuracy;
    
    /**
     * 解析位置信息
     * latitude   : 纬度
     * longitude  : 经度
     * address    : 位置
     * accuracy   : 精确度
     */
    /** Same as parseLocateResult. */
    public static LocateResultResponseData parse(JsonObject obj) {
        return parseLocateResult(obj);
    }

    /**
     * Every key is read without a containsKey check, so what a missing key yields depends on the
     * JsonObject getters.
     */
    private static  LocateResultResponseData parseLocateResult(JsonObject obj) {
        LocateResultResponseData data = new LocateResultResponseData();
        data.latitude   = obj.getNumDouble("latitude");
        data.longitude  = obj.getNumDouble("longitude");
        data.address    = obj.getString("address");
        data.accuracy   = obj.getNumDouble("accuracy");
        return data;
    }
    
}
