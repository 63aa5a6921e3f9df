package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 用户资料接口的返回
 */
public class CommonUserInfoBean extends BaseResponseBean {
    public CommonUserInfoDataBean data;
}
