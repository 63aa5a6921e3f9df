package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One feed row of a place (its popularity feed or the feed of people nearby), as the feed list
 * requests return it. Type 701 is a shared check-in (checkinId, shareId); 502, 1101 and 1104 are
 * photo and status rows keyed by feedId.
 */
public class PlacesFeedDataModel {
    public int type;
    public long feedId;
    public long checkinId;
    public long shareId;
    public long sourceId;
    public long publisherId;
    public long userId;
    public String userName;
    public String headUrl;
    public String photoUrl;
    public long albumId;
    public String placeName;
    public String content;
    public String prefix;
    public String extra;
    public String shareTitle;
    public long time;
    public int count;
    public int shareCount;
    public int commentTotal;
    /** Comments on the row; bumped locally when one is added from the list. */
    public long commentCount;
    /** 0 is public. */
    public int privacy;
    /** The same row under the names the POI detail list (lbs SectionListAdapter) reads. */
    public int feedType;
    public long photoId;
    public String photoText;
    public String placeAddress;
    public String placeId;
    public long actorId;
    public String imageUrl;
    public long latitude;
    public long longitude;
    public long ownerId;
    public String ownerName;
    public long mediaId;
    public long originId;

    public static PlacesFeedDataModel parse(JsonObject json) {
        PlacesFeedDataModel model = new PlacesFeedDataModel();
        model.type = (int) json.getNum("type");
        model.feedId = json.getNum("id");
        model.checkinId = json.getNum("checkin_id");
        model.shareId = json.getNum("share_id");
        model.sourceId = json.getNum("source_id");
        model.publisherId = json.getNum("publisher_id");
        model.userId = json.getNum("user_id");
        model.userName = json.getString("user_name");
        model.headUrl = json.getString("head_url");
        model.photoUrl = json.getString("feed_image_url");
        model.albumId = json.getNum("album_id");
        model.placeName = json.getString("poi_name");
        model.content = json.getString("content");
        model.prefix = json.getString("prefix");
        model.extra = json.getString("extra");
        model.shareTitle = json.getString("title");
        model.time = json.getNum("time");
        model.count = (int) json.getNum("count");
        model.shareCount = (int) json.getNum("share_count");
        model.commentTotal = (int) json.getNum("reply_count");
        model.commentCount = model.commentTotal;
        model.privacy = (int) json.getNum("privacy");
        model.feedType = model.type;
        model.photoId = json.getNum("photo_id");
        model.photoText = json.getString("photo_text");
        model.placeAddress = json.getString("poi_address");
        model.placeId = json.getString("poi_id");
        model.actorId = json.containsKey("actor_id") ? json.getNum("actor_id") : model.userId;
        model.imageUrl = model.photoUrl;
        model.latitude = json.getNum("lat");
        model.longitude = json.getNum("lon");
        model.ownerId = json.getNum("owner_id");
        model.ownerName = json.getString("owner_name");
        model.mediaId = json.getNum("media_id");
        model.originId = json.getNum("origin_id");
        return model;
    }

    /** Null entries of the array are skipped. */
    public static PlacesFeedDataModel[] parse(JsonObject[] objects) {
        if (objects == null) {
            return new PlacesFeedDataModel[0];
        }
        int n = 0;
        for (JsonObject object : objects) {
            if (object != null) {
                n++;
            }
        }
        PlacesFeedDataModel[] models = new PlacesFeedDataModel[n];
        int i = 0;
        for (JsonObject object : objects) {
            if (object != null) {
                models[i++] = parse(object);
            }
        }
        return models;
    }
}
