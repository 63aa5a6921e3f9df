/*
 * Models a point of interest read from a JsonObject: name, address, id, activity caption,
 * coordinates, phone and visit and activity counts. fromJson returns null for a null object;
 * otherwise it copies every field without checking containsKey, so what a missing key yields
 * depends on getString and getNum. toString joins all fields into one debug line.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class PoiItemDataModel {
    public String poiName;
    public String address;
    public String pid;
    public String activityCaption;
    public long latGps;
    public long lonGps;
    public String phone;

    public long totalVisited;
    public long selfCheckin;
    public long activityCount;
    public long nearbyActivityCount;

    /**
     * fromJson never sets this, so every parsed item starts enabled.
     */
    public boolean enabled = true;

    public static PoiItemDataModel fromJson(JsonObject jsonObject) {
        if (jsonObject != null) {
            PoiItemDataModel model = new PoiItemDataModel();
            model.address = jsonObject.getString("address");
            model.activityCaption = jsonObject.getString("activity_caption");
            model.pid = jsonObject.getString("pid");
            model.poiName = jsonObject.getString("poi_name");
            // Coordinates come from the keys lat and lon here, unlike the lat_gps and lon_gps keys
            // LocateInfoData reads.
            model.latGps = jsonObject.getNum("lat");
            model.lonGps = jsonObject.getNum("lon");
            model.phone = jsonObject.getString("phone");
            model.nearbyActivityCount = jsonObject.getNum("nearby_activity_count");
            model.activityCount = jsonObject.getNum("activity_count");
            model.totalVisited = jsonObject.getNum("total_vistited");
            model.selfCheckin = jsonObject.getNum("self_checkin");

            return model;
        }

        return null;
    }

    @Override
    public String toString() {
        return "address = " + address + " activityCaption =  "
                + activityCaption + " pid = " + pid + " name =  " + poiName + " lat = "
                + latGps + " lonGps " + lonGps + " phone = " + phone
                + " nearby " + nearbyActivityCount + " activityCount " + activityCount
                + " totalVisited = " + totalVisited + " selfCheckin = " + selfCheckin;
    }
}
