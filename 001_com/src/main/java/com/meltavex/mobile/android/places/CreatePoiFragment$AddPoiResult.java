package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The place the server created. parse returns null when the response names no place (no "pid").
 */
final class CreatePoiFragment$AddPoiResult {
    String pid;
    String poiName;
    String address;
    long latitudeGps;
    long longitudeGps;
    int needDeflect;

    static CreatePoiFragment$AddPoiResult parse(JsonObject json) {
        if (json == null || json.getString("pid") == null) {
            return null;
        }
        CreatePoiFragment$AddPoiResult result = new CreatePoiFragment$AddPoiResult();
        result.pid = json.getString("pid");
        result.poiName = json.getString("poi_name");
        result.address = json.getString("address");
        result.latitudeGps = json.optNum("lat_gps", 255000000L);
        result.longitudeGps = json.optNum("lon_gps", 255000000L);
        result.needDeflect = (int) json.optNum("need2deflect", 1L);
        return result;
    }
}
