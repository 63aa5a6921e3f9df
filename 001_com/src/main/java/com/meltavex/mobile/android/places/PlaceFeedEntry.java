package com.meltavex.mobile.android.places;

/**
 * A feed entry of a place: a check-in (502), a photo upload (701), a place review (1101) or a
 * rating (1104). shareId 0 marks an original entry; parentId 0 means the entry has no parent.
 */
public class PlaceFeedEntry {

    public int feedType;
    public long feedId;
    public long parentId;
    public long shareId;
    public long actorId;
    public String actorName;
    public String headUrl;
    public String content;
    public String description;
    public String address;
    public String placeName;
    public String placeId;
    public long time;
    public String data;
    public String extraData;
    public int status;
    public int rank;
    public long commentCount;
    public long photoId;
    public String photoCaption;
}
