/*
 * Holds location info read from a JsonObject: the deflect flag, the locate type and raw GPS
 * longitude and latitude. fromJson sets only the keys that are present, so a missing key leaves
 * its field at 0.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class LocateInfoData {
    /**
     * 是否需要纠偏
     */
    public int need2Deflect;
    /**
     * 定位类型
     */
    public int locateType;
    //原始GPS数据-经度
    public long lonGps;
    //原始GPS数据-纬度
    public long latGps;


    public static LocateInfoData fromJson(JsonObject jsonObject) {
        LocateInfoData ret = new LocateInfoData();
        if (jsonObject.containsKey("need2deflect")) {
            ret.need2Deflect = (int) jsonObject.getNum("need2deflect");
        }
        if (jsonObject.containsKey("locate_type")) {
            ret.locateType = (int) jsonObject.getNum("locate_type");
        }
        if (jsonObject.containsKey("lat_gps")) {
            // The raw coordinates keep the full long from getNum, while the two codes above are
            // cast to int.
            ret.latGps = jsonObject.getNum("lat_gps");
        }
        if (jsonObject.containsKey("lon_gps")) {
            ret.lonGps = jsonObject.getNum("lon_gps");
        }
        return ret;
    }
}
