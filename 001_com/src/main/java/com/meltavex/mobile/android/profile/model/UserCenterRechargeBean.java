package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 个人中心余额接口的返回
 */
public class UserCenterRechargeBean extends BaseResponseBean {
    public UserCenterRechargeDataBean data;
}
