/*
 * Serializable record of one live tag, built either from a JSON object or from a TagInfo; a null
 * source gives null.
 */
package com.meltavex.mobile.android.live.tag;

import com.meltavex.mobile.android.data.TagInfo;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class LiveTagItem implements Serializable {
    public int id;
    public long createTime;
    public String title;
    public int state;

    public static LiveTagItem fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        LiveTagItem item = new LiveTagItem();
        // Every key is read without a containsKey check; id and state are narrowed to int, while
        // create_time is stored as a long without a cast.
        item.id = (int)jsonObject.getNum("id");
        item.createTime = jsonObject.getNum("create_time");
        item.title = jsonObject.getString("title");
        item.state = (int)jsonObject.getNum("state");
        return item;
    }

    public static LiveTagItem fromTagInfo(TagInfo tagInfo) {
        if(tagInfo == null) {
            return null;
        }
        LiveTagItem item = new LiveTagItem();
        item.id = tagInfo.getId();
        item.createTime = tagInfo.getCreate_time();
        item.title = tagInfo.getTitle();
        item.state = tagInfo.getState();
        return item;
    }
}
