package com.meltavex.mobile.android.profile.shortVideo;

import com.meltavex.mobile.android.video.play.entity.ShortVideoItem;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class ShortVideoModel extends ShortVideoItem implements Serializable {
    public int status;
    public long mUserId;
    //视频被谁观察的时间戳
    public long viewedTime = 0;
    public int viewedUserId = 0;
    /** Play length in milliseconds. */
    public int duration;

    /**
     * Returns null for null input. Every numeric field except viewedTime, createTime and userId is
     * narrowed to int, which drops the high bits of larger values. mUserId is not filled here;
     * only setmUserId writes it.
     */
    public static ShortVideoModel fromJson2(JsonObject o){
        if(o == null)return null;
        ShortVideoModel model = new ShortVideoModel();
        model.id = (int)o.getNum("id");
        model.coverUrl = o.getString("coverUrl");
        model.headUrl = o.getString("headUrl");
        model.totalTime = (int)o.getNum("totalTime");
        model.title = o.getString("title");
        model.viewerCount = (int)o.getNum("viewerCount");
        model.createTime = o.getNum("createTime");
        model.userId = o.getNum("userId");
        model.name = o.getString("name");
        model.viewedTime = o.getNum("viewedTime");
        model.viewedUserId = (int)o.getNum("viewedUserId");
        model.height = (int)o.getNum("height");
        model.width = (int)o.getNum("width");
        model.status = (int)o.getNum("status");
        model.duration = (int) o.getNum("duration", model.totalTime * 1000L);
        return model;
    }

    /** Same as fromJson2. */
    public static ShortVideoModel parse(JsonObject o) {
        return fromJson2(o);
    }

    public long getmUserId() {
        return mUserId;
    }

    public void setmUserId(long mUserId) {
        this.mUserId = mUserId;
    }
}
