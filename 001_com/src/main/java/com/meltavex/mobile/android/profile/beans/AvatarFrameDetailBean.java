package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 头像框详情接口的返回
 */
public class AvatarFrameDetailBean extends BaseResponseBean {
    public AvatarFrameDetailData data;
}
