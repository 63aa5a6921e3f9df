package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

/**
 * 当月收到礼物汇总接口的返回
 */
public class MyGiftMonthCountBean extends BaseResponseBean {
    public MyGiftMonthCountDataBean data;

    public MyGiftMonthCountDataBean getData() {
        return data;
    }
}
