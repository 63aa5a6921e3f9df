package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 头像框列表接口的返回
 */
public class AvatarFrameListBean extends BaseResponseBean {
    public AvatarFrameListData data;
}
