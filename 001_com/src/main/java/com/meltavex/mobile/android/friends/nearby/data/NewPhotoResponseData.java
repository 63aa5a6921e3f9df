/*
 * Holds the URLs of one photo, parsed by parseNewPhoto, which ProfileInfoResponseData calls for
 * each object in new_photos. The id is read unconditionally, while each URL key is read only when
 * present, so a missing size leaves its field null.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import com.meltavex.mobile.utils.json.JsonObject;

public class NewPhotoResponseData {
    /**
     * 照片id
     */
    private long id;
    
    /**
     * 主图url
     */
    public String mainUrl;
    
    /**
     * 缩略图url
     */
    public String tinyUrl;
    
    /**
     * 大图url
     */
    public String largeUrl;
    
    /**
     * 原图url
     */
    private String originUrl;
    
    /**
     * 解析照片数据
     * main_url     : 主图url
     * tiny_url     : 缩略图url
     * large_url     : 大图url
     * origin_url   : 原图url
     */
    
    static NewPhotoResponseData parseNewPhoto(JsonObject obj) {
        NewPhotoResponseData data = new NewPhotoResponseData();
        data.id = obj.getNum("id");
        if (obj.containsKey("main_url")) {
            data.mainUrl = obj.getString("main_url");
        }
        if (obj.containsKey("tiny_url")) {
            data.tinyUrl = obj.getString("tiny_url");
        }
        if (obj.containsKey("large_url")) {
            data.largeUrl = obj.getString("large_url");
        }
        if (obj.containsKey("origin_url")) {
            data.originUrl = obj.getString("origin_url");
        }
        return data;
    }

}
