/*
 * Reads a status entry's id, content and time unconditionally, and comment_count only when
 * present, leaving it 0 otherwise; ProfileInfoResponseData calls parseStatus for its status
 * object.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import com.meltavex.mobile.utils.json.JsonObject;

public class ProfileInfoStatusResponseData {
    private long id;
    public String content;
    private long time;
    private int commentCount;
    /**
     * 解析状态
     * id           :  状态id
     * content      : 状态内容
     * time         : 时间戳
     * comment_count: 评论数
     */
    
    static ProfileInfoStatusResponseData parseStatus(JsonObject obj) {
        ProfileInfoStatusResponseData data = new ProfileInfoStatusResponseData();
        data.id = obj.getNum("id");
        data.content = obj.getString("content");
        data.time = obj.getNum("time");
        if (obj.containsKey("comment_count")) {
            data.commentCount = (int) obj.getNum("comment_count");
        }
        return data;
    }
}
