package com.meltavex.mobile.android.videolive.beans;

import androidx.annotation.Keep;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

/**
 * 当前连线(PK 邀请)信息接口的返回
 */
@Keep
public class CurrentLiveLineInfoBean extends BaseResponseBean {
    public CurrentLiveLineInfoDataBean data;

    public CurrentLiveLineInfoDataBean getData() {
        return data;
    }
}
