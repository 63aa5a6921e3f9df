package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 直播中心时长接口的返回
 */
public class LiveCenterTimeInfoBean extends BaseResponseBean {
    public LiveCenterTimeInfoDataBean data;

    public LiveCenterTimeInfoDataBean getData() {
        return data;
    }
}
