package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Result of locating the user against a place: distance to it, whether the user has already
 * checked in there, and the fix the check-in is sent with. Coordinates are microdegrees, with
 * 255000000 for unset.
 */
class PoiFragment$CalculateResult {
    long distance = -1L;
    boolean checkedIn;
    long latitude = 255000000L;
    long longitude = 255000000L;
    String poiId;
    int locateAccuracy;
    int locateType;

    static PoiFragment$CalculateResult parse(JsonObject json) {
        PoiFragment$CalculateResult result = new PoiFragment$CalculateResult();
        if (json == null) {
            return result;
        }
        result.distance = json.getNum("distance", -1L);
        result.checkedIn = json.getNum("self_checkin", 0L) != 0L;
        result.latitude = json.optNum("lat_gps", 255000000L);
        result.longitude = json.optNum("lon_gps", 255000000L);
        result.poiId = json.getString("pid");
        result.locateAccuracy = (int) json.getNum("accuracy", 0L);
        result.locateType = (int) json.getNum("locate_type", 0L);
        return result;
    }
}
