/*
 * Tag record parsed from JSON; fromJson fills only id and title, leaving every other field at its
 * default.
 */
package com.meltavex.mobile.android.video.publish;

import com.meltavex.mobile.utils.json.JsonObject;

public class TagInfoItem {
    /**
     * id : 标签id
     * title : 标签标题
     */
    public int id;
    public String title;
    private String description;
    private int position;
    private int videoCount;
    private int followCount;
    private int shareCount;
    private long createTime;
    private int top;
    private String coverImgUrl;
    private String headUrl;
    private int sortOrder;
    private int state;
    private boolean selected;
    private int viewCount;
    private int commentCount;

    /**
     * Returns null for a null object; otherwise returns a new item with id cast to int and title
     * copied from the keys of the same names.
     */
    public static TagInfoItem fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TagInfoItem tagInfoItem = new TagInfoItem();
        tagInfoItem.id = (int)jsonObject.getNum("id");
        tagInfoItem.title = jsonObject.getString("title");
        return tagInfoItem;
    }
}
