package com.meltavex.mobile.android.lbsgroup.model;

import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class GroupCovPhotoModel implements Serializable{
    public String mainUrl;
    public String tinyUrl;
    public String largeUrl;
    public long ownerId;
    public long photoId;

    /**
     * Ids arrive as JSON numbers and are cast to long. Every field is overwritten on each call.
     */
    public void parseFromJson(JsonObject json) {
        ownerId = json.getNum("owner_id");
        photoId = json.getNum("photo_id");
        tinyUrl = json.getString("tiny_url");
        mainUrl = json.getString("main_url");
        largeUrl = json.getString("large_url");
    }

    /** A single uploaded cover photo's response carries the same keys as a pic_list entry. */
    public void parseJson(JsonObject json) {
        parseFromJson(json);
    }

    /** Same as parseFromJson. */
    public void parse(JsonObject json) {
        parseFromJson(json);
    }
}
