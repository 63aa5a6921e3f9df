package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 周星奖励接口的返回
 */
public class MyWeekStarListBean extends BaseResponseBean {
    public MyWeekStarListDataBean data;
}
