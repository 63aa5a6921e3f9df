package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 直播中心送礼榜接口的返回
 */
public class LiveCenterGiftSendUidListBean extends BaseResponseBean {
    public LiveCenterGiftSendUidListDataBean data;

    public LiveCenterGiftSendUidListDataBean getData() {
        return data;
    }
}
