package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

/**
 * 当月收礼记录接口的返回
 */
public class MyGiftMonthInfoBean extends BaseResponseBean {
    public MyGiftMonthInfoDataBean data;

    public MyGiftMonthInfoDataBean getData() {
        return data;
    }
}
