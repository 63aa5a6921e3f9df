package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 管理员排班信息接口的返回
 */
public class SchedulingInfoBean extends BaseResponseBean {
    public SchedulingInfoDataBean data;
}
