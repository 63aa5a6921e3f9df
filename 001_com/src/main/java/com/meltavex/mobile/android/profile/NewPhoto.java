/*
 * Serializable holder for one photo: its id, a status, and four URL variants filled from a
 * JsonObject.
 */
package com.meltavex.mobile.android.profile;

import android.util.Log;

import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class NewPhoto implements Serializable {
    /**
     * Possible values of status, which starts as TYPE_FIRST and is not changed in this class.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public int status = TYPE_FIRST;

    public long photoId;
    public String mainUrl = "";
    public String tinyUrl = "";
    public String largeUrl = "";
    public String originUrl = "";


    /**
     * Null input leaves the object unchanged. id is always read, but each URL is replaced only
     * when its key is present, otherwise it keeps its previous value, initially "".
     */
    public void parseJson(JsonObject jo) {
        if (jo == null) {
            return;
        }
        photoId = jo.getNum("id");
        if (jo.containsKey("main_url")) {
            mainUrl = jo.getString("main_url");
        }
        if (jo.containsKey("tiny_url")) {
            tinyUrl = jo.getString("tiny_url");
        }
        if (jo.containsKey("large_url")) {
            largeUrl = jo.getString("large_url");
        }
        if (jo.containsKey("origin_url")) {
            originUrl = jo.getString("origin_url");
        }
    }

    /**
     * Sets both mainUrl and tinyUrl to the head URL and leaves largeUrl and originUrl as they are;
     * jo must not be null.
     */
    public void parseUserHeadUrl(JsonObject jo) {
        if (jo.containsKey("user_head_url")) {
            Log.d("xcc", jo.toString());
            mainUrl = tinyUrl = jo.getString("user_head_url");
        }
    }
}
