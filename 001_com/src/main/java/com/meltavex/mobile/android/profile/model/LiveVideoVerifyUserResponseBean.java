package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 直播实名认证状态接口的返回: result 为 1 时已通过
 */
public class LiveVideoVerifyUserResponseBean extends BaseResponseBean {
    public int result;
    public int error_code;
}
