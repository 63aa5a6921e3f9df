package com.meltavex.mobile.android.live.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 直播间信息(字段名同接口)。
 */
@Keep
public class LiveRoomInfoDataBean implements Serializable {

    public long live_room_id;
    public long player_id;
    public String title;
    public String head_url;
    public String cover_img_url;
    public String play_url;
    public String activity_id;
    public int live_state;
    public int clientType;
    public int channelType;
    public int sourceState;
    public long viewer_total_count;
    public long like_total_count;
    public long starCount;
    // 主播昵称、头像框与认证标记
    public String name;
    public String headFrameUrl;
    public boolean vj;

    public long getLive_room_id() {
        return live_room_id;
    }

    public long getPlayer_id() {
        return player_id;
    }

    public String getTitle() {
        return title;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getCover_img_url() {
        return cover_img_url;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public int getLive_state() {
        return live_state;
    }

    public int getClientType() {
        return clientType;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getSourceState() {
        return sourceState;
    }

    public long getViewer_total_count() {
        return viewer_total_count;
    }

    public long getLike_total_count() {
        return like_total_count;
    }

    public long getStarCount() {
        return starCount;
    }
}
