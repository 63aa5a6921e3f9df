package com.meltavex.mobile.android.live.bean;

import androidx.annotation.Keep;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

/**
 * 直播间信息接口的应答; 公共字段在 BaseResponseBean 里, 这里只有 data。
 */
@Keep
public class LiveRoomInfoBean extends BaseResponseBean {

    public LiveRoomInfoDataBean data;

    public LiveRoomInfoDataBean getData() {
        return data;
    }
}
