package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的语音房列表
 */
public class MyFavorRoomDataBean implements Serializable {
    public List<RoomInfoListBean> roomInfoList;
}
