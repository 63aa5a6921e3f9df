package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

/**
 * 当月星光合计接口的返回
 */
public class MyGiftMonthStarBean extends BaseResponseBean {
    public MyGiftMonthStarDataBean data;

    public MyGiftMonthStarDataBean getData() {
        return data;
    }
}
