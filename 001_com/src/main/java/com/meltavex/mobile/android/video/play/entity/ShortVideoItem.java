/*
 * Builds a ShortVideoItem from one video JSON object by reading its scalar keys directly, then
 * turns the optional "videoTagInfo" array into a list of ShortVideoTag objects.
 */
package com.meltavex.mobile.android.video.play.entity;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoItem {
    public String playUrl;
    public String playUrlLow;
    public long id;
    public long createTime;
    public String title;
    public String coverUrl;
    public int viewerCount;
    public String name;
    public long userId;
    public String headUrl;
    public int type;
    public int totalTime;
    public String city;
    public int height;
    public int width;
    public int extraCountA;
    public int extraCountB;
    public List<ShortVideoTag> videoTags;

    /**
     * Returns null for null input; otherwise every field is read with no containsKey guard, and
     * int fields use a narrowing (int) cast of getNum.
     */
    public static ShortVideoItem fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ShortVideoItem item = new ShortVideoItem();
        item.playUrl = jsonObject.getString("playUrl");
        item.playUrlLow = jsonObject.getString("playUrlLow");
        item.id = jsonObject.getNum("id");
        item.createTime = jsonObject.getNum("createTime");
        item.title = jsonObject.getString("title");
        item.coverUrl = jsonObject.getString("coverUrl");
        item.viewerCount = (int)jsonObject.getNum("viewerCount");
        item.name = jsonObject.getString("name");
        item.userId = jsonObject.getNum("userId");
        item.headUrl = jsonObject.getString("headUrl");
        item.type = (int)jsonObject.getNum("type");
        item.totalTime = (int)jsonObject.getNum("totalTime");
        item.city = jsonObject.getString("city");
        item.height = (int)jsonObject.getNum("height");
        item.width = (int)jsonObject.getNum("width");
        JsonArray jArrayVideoTags = jsonObject.getJsonArray("videoTagInfo");
        // A missing array and an empty array are treated alike, so videoTags is either null or a
        // list with at least one tag, never an empty list.
        if (jArrayVideoTags != null && jArrayVideoTags.size() > 0) {
            // Sized to the array length, because exactly one tag is added per element.
            item.videoTags = new ArrayList<>(jArrayVideoTags.size());
            for (int i = 0, count = jArrayVideoTags.size(); i < count; i++) {
                // Every element must be a JSON object; any other element makes this cast throw
                // ClassCastException, which aborts the whole parse.
                JsonObject jsonTag = (JsonObject) jArrayVideoTags.get(i);
                ShortVideoTag shortVideoTag = new ShortVideoTag();
                shortVideoTag.tagId = (int)jsonTag.getNum("tagId");
                shortVideoTag.tagName = jsonTag.getString("tagName");
                item.videoTags.add(shortVideoTag);
            }
        } else {
            // The null is written out explicitly so that callers know an absent tag list is
            // represented as null.
            item.videoTags = null;
        }
        return item;
    }
}
