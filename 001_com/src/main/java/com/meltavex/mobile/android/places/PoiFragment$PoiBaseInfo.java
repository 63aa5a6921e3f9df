package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Base info of a place (POI or LBS place) as the info request returns it. locationText is
 * filled in by the screen from the counts and the distance.
 */
class PoiFragment$PoiBaseInfo {
    String name;
    String description;
    String headUrl;
    String locationText;
    long signedCount = -1L;
    long activityCount;
    String activityPlaceId;
    long latitude = 255000000L;
    long longitude = 255000000L;
    long webLinkCount;
    String webLinkTitle;
    String webLinkUrl;

    static PoiFragment$PoiBaseInfo parse(JsonObject json) {
        PoiFragment$PoiBaseInfo info = new PoiFragment$PoiBaseInfo();
        if (json == null) {
            return info;
        }
        info.name = json.getString("poi_name", json.getString("name"));
        info.description = json.getString("description");
        info.headUrl = json.getString("head_url");
        info.signedCount = json.getNum("visit_count", -1L);
        info.activityCount = json.getNum("activity_count", 0L);
        info.activityPlaceId = json.getString("pid");
        info.latitude = json.optNum("lat", 255000000L);
        info.longitude = json.optNum("lon", 255000000L);
        info.webLinkCount = json.getNum("weblink_count", 0L);
        info.webLinkTitle = json.getString("weblink_title");
        info.webLinkUrl = json.getString("weblink_url");
        return info;
    }
}
