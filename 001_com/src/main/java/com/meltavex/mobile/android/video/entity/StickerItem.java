/*
 * Holds a sticker entry from a server listing: its name, preview and play URLs, group, creation
 * time and selection, lock and check state. fromJson fills the URL and name fields from a
 * JsonObject.
 */
package com.meltavex.mobile.android.video.entity;

import com.meltavex.mobile.android.videochat.dysticker.FCDyStickerType;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 视频贴纸实体类
 *
 */
public class StickerItem {
    private int id;
    public String itemName;
    public String playUrl;
    public String imgUrl;
    public boolean selected = false;
    public boolean locked = false;
    public boolean hidden;
    private FCDyStickerType stickerType;
    
    
    public int groupId;
    public boolean checked = false;
    public long createTime;

    /**
     * Null input gives null. Only name, showUrl and androidPlayUrl are copied; groupId, createTime
     * and the flags keep their defaults.
     */
    public static StickerItem fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
                return null;
        } else {
                final StickerItem item = new StickerItem();
                jsonObject.getNum("id");
              
                item.itemName = jsonObject.getString("name");
                item.imgUrl = jsonObject.getString("showUrl");
                item.playUrl = jsonObject.getString("androidPlayUrl");
                
                return item;
        }
}
}
