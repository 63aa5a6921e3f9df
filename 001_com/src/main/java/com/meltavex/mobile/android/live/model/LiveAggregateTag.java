/*
 * A tag parsed from the JSON keys id, title, position and coverImgUrl, which sorts by its
 * position.
 */
package com.meltavex.mobile.android.live.model;

import com.meltavex.mobile.utils.json.JsonObject;

public class LiveAggregateTag implements Comparable<LiveAggregateTag>{
    public int tagId;
    public String tagName;
    public int pos;
    public String tagCoverImgUrl;

    /**
     * Returns null for a null object instead of a tag with default fields.
     */
    public static LiveAggregateTag parseData(JsonObject jsonObject){
        LiveAggregateTag tag = null;

        if(jsonObject != null){
            tag = new LiveAggregateTag();

            tag.tagId = (int)jsonObject.getNum("id");
            tag.tagName = jsonObject.getString("title");
            tag.pos = (int)jsonObject.getNum("position");
            tag.tagCoverImgUrl = jsonObject.getString("coverImgUrl");
        }

        return tag;
    }

    @Override
    public int compareTo(LiveAggregateTag another){
        // Sorts in ascending order of pos: comparing pos 2 with pos 5 gives -3, so the tag at 2
        // comes first.
        return this.pos - another.pos;
    }
}
