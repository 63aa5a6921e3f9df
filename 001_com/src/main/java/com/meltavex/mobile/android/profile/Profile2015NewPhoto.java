/*
 * Holds one photo's metadata and fills it from a JsonObject. It reads the URL, caption and
 * user-name strings, and reads the ids, sizes, counts and time with getNum. Only fromJson writes
 * the private fields, while callers read and set the public ones directly.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonObject;

public class Profile2015NewPhoto{
    private String imgOriginUrl;//原图地址
    public String caption="";//照片的描述
    public String imgLargeUrl="";//大图地址
    private long imgOriginWidth;//原图宽度
    public long imgOriginHeight;//原图高度
    public long imgLargeWidth;//img_large宽度
    public long imgLargeHeight;//img_large高度
    public long id;//照片的ID
    public String user_name="";//用户名
    private long time;//时间
    public long albumId;//本照片所在相册的ID
    private long commentCount;//评论数
    private long viewCount;//浏览数
    private String userHeadUrl;//用户头像地址
    private String imgHeadUrl;//img_head地址
    public long user_id;//用户ID
    private String imgMainUrl;//img_main地址

    /**
     * A null object returns at once and leaves every field as it was. Each string key is looked up
     * twice, once for the null test and once for the value.
     */
    public final void fromJson(JsonObject object){
        if (object==null){
            return;
        }
        // The private URL fields become "" when their key is missing. Caption, user_name and
        // imgLargeUrl instead keep what they held, which is "" on a fresh object.
        userHeadUrl=object.getString("user_head_url")!=null?object.getString("user_head_url"):"";
        imgHeadUrl=object.getString("img_head")!=null?object.getString("img_head"):"";
        if (object.getString("caption")!=null){
            caption=object.getString("caption");
        }
        if (object.getString("user_name")!=null){
            user_name=object.getString("user_name");
        }
        imgMainUrl=object.getString("img_main")!=null?object.getString("img_main"):"";
        if (object.getString("img_large")!=null){
            imgLargeUrl=object.getString("img_large");
        }
        imgOriginUrl=object.getString("img_origin")!=null?object.getString("img_origin"):"";
        // Numeric fields are overwritten on every call with whatever getNum returns for the key,
        // whether or not the key is present.
        commentCount=object.getNum("comment_count");
        albumId=object.getNum("album_id");
        id=object.getNum("id");
        imgOriginWidth=object.getNum("img_origin_width");
        time=object.getNum("time");
        imgOriginHeight=object.getNum("img_origin_height");
        imgLargeHeight=object.getNum("img_large_height");
        user_id=object.getNum("user_id");
        viewCount=object.getNum("view_count");
        imgLargeWidth=object.getNum("img_large_width");
    }
}
