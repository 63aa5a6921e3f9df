/*
 * Builds LoginFreeItem objects from JSON user records, including an optional list of photos. Both
 * extra entry points go through the one-argument createFromJson, so its null result for a nameless
 * record reaches their callers too.
 */
package com.meltavex.mobile.android.loginfree;

import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class LoginFreeFactory {

    /** 旧版名: 同 createFromJson, 并记下来源页 page */
    public static LoginFreeItem createFromJson(final JsonObject obj, int page) {
        LoginFreeItem item = createFromJson(obj);
        // page is set only on a non-null item, since the base parser returns null for a record
        // without a user name.
        if (item != null) {
            item.page = page;
        }
        return item;
    }

    /** 同 createFromJson */
    public static LoginFreeItem parseUser(final JsonObject obj) {
        return createFromJson(obj);
    }

    /**
     * Copies the five base fields, then each optional field only when its key is present. A record
     * whose user_name is null or empty yields null, so callers must check the result.
     */
    public static LoginFreeItem createFromJson(final JsonObject obj) {
        LoginFreeItem jsonItem = new LoginFreeItem();
        jsonItem.setUserId(obj.getNum("user_id"));
        jsonItem.setUserName(obj.getString("user_name"));
        jsonItem.setHeadUrl(obj.getString("head_url"));
        jsonItem.setPhoneNumber(obj.getString("phone_number"));
        jsonItem.setType(obj.getString("type"));
        if(obj.containsKey("renren_name")) {
            jsonItem.renrenName = obj.getString("renren_name");
        }
        if(obj.containsKey("all_latest_photo_count")) {
            jsonItem.allLatestPhotoCount = (int)obj.getNum("all_latest_photo_count");
        }
        JsonArray jsonArray = null;
        if(obj.containsKey("photo_list")) {
            jsonArray = obj.getJsonArray("photo_list");
        }
        // photoList stays null when photo_list is missing; an empty array gives an empty list.
        if(jsonArray != null) {
            jsonItem.photoList = new ArrayList<>();
            for(int i = 0; i < jsonArray.size(); i++) {
                // Each element is cast to JsonObject and read for id, album_id and img_main.
                JsonObject objjj = (JsonObject)jsonArray.get(i);
                LoginFreeItem.PhotoInfo pinfo = new LoginFreeItem.PhotoInfo();
                pinfo.photoId = objjj.getNum("id");
                pinfo.albumId = objjj.getNum("album_id");
                pinfo.imageUrl = objjj.getString("img_main");
                jsonItem.photoList.add(pinfo);
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so either discards the whole item, photos
        // included.
        if(TextUtils.isEmpty(jsonItem.getUserName())) {
            jsonItem = null;
        }
        return jsonItem;
    }

}
