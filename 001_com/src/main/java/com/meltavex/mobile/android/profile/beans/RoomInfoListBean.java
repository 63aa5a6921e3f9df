package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 一个语音房: 直播状态、类型、当前用户的角色与是否收藏
 */
public class RoomInfoListBean implements Serializable {
    public long roomId;
    public String roomName;
    public String coverUrl;
    public int liveState;
    public int liveType;
    public int role;
    public int favor;

    /** 收藏或取消收藏后改本地状态, 1 为已收藏 */
    public void setFavor(int favor) {
        this.favor = favor;
    }
}
