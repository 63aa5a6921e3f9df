package com.meltavex.mobile.android.privatechat;

import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

/**
 * One video entry parsed from the server's video list.
 */
public class PrivateChatVideoModel implements Serializable {
    /*视频id*/
    public long id;
    /*用户id*/
    private long userId;
    /*用户名*/
    private String userName;
    /*用户名头像*/
    private String userHeadUrl;
    /*类型*/
    private int type;
    /*封面地址*/
    public String coverUrl;
    /*标题*/
    private String title;
    /*观看人数（浏览量）*/
    private int viewerCount;
    /*视频Url*/
    private String playUrl;
    /*视频类型*/
    private int contentType;
    /*视频高度*/
    private int height;
    /*视频宽度*/
    private int width;
    /*总时间*/
    private int totalTime;
    /*创建时间*/
    private long createTime;
    /*状态*/
    private int status;

    /*json转数据类*/
    public static PrivateChatVideoModel fromJson(JsonObject json) {
        // Null input gives null, and callers skip null results.
        if(json==null){
            return null;
        }
        PrivateChatVideoModel ret = new PrivateChatVideoModel();
        // The id is stored as a long, and the settings screen dedupes
        // on this value.
        ret.id = json.getNum("id");
        // The remaining keys are read but not stored; only id and coverUrl are set on the result.
        json.getNum("userId");
        json.getString("userName");
        json.getString("userHeadUrl");
        json.getNum("type");
        ret.coverUrl = json.getString("coverUrl");
        json.getString("title");
        json.getNum("viewerCount");
        json.getString("playUrl");
        json.getNum("contentType");
        json.getNum("height");
        json.getNum("width");
        json.getNum("totalTime");
        json.getNum("createTime");
        json.getNum("status");
        return ret;
    }

}
