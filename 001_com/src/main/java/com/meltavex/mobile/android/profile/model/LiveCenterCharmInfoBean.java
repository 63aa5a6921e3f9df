package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 直播中心魅力信息接口的返回
 */
public class LiveCenterCharmInfoBean extends BaseResponseBean {
    public LiveCenterCharmInfoDataBean data;

    public LiveCenterCharmInfoDataBean getData() {
        return data;
    }
}
