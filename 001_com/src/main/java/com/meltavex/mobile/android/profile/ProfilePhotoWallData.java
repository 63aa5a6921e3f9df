/*
 * Serializable holder for one photo-wall entry. fromJson builds it from a JsonObject, copying
 * image URLs and ids.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class ProfilePhotoWallData implements Serializable {
    public String mainImageUrl;
    public long albumId;
    public long photoId; //对应于原接口中的id
    public String largeImageUrl;
    public int position;
    public long userId;

    /**
     * Returns null for null input. position starts at -1 rather than coming from the JSON.
     */
    public static ProfilePhotoWallData fromJson(JsonObject valueObj) {
        if (valueObj == null) {
            return null;
        }
        ProfilePhotoWallData photoItem = new ProfilePhotoWallData();
        photoItem.mainImageUrl = valueObj.getString("img_main");
        photoItem.albumId = valueObj.getNum("album_id");
        photoItem.photoId = valueObj.getNum("id");
        photoItem.largeImageUrl = valueObj.getString("img_large");
        photoItem.position = -1;
        photoItem.userId = valueObj.getNum("user_id");
        return photoItem;
    }
}
