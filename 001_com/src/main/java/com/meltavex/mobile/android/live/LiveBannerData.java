/*
 * Describes a live banner entry: its id, link and image URLs, tag, room, banner type and room
 * player id.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.utils.json.JsonObject;

public class LiveBannerData
{
    private int id;
    private String url;
    private String bannerUrl;
    private int tagId;
    private int liveRoomId;
    private int bannerType;
    private int roomPlayerId;

    /**
     * Returns null for a null object; otherwise reads the id, url, bannerUrl, tagId, liveRoomId,
     * bannerType and roomPlayerId keys and returns a new LiveBannerData.
     */
    private static LiveBannerData fromJson(JsonObject jsonObject_)
    {
        if(jsonObject_ == null)
        {
            return null;
        }
        LiveBannerData live = new LiveBannerData();

        jsonObject_.getNum( "id");
        jsonObject_.getString( "url");
        jsonObject_.getString( "bannerUrl");
        jsonObject_.getNum( "tagId");
        jsonObject_.getNum( "liveRoomId");
        jsonObject_.getNum( "bannerType");
        jsonObject_.getNum( "roomPlayerId");
        return live;
    }

}
