package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 分类座驾列表接口的返回
 */
public class MountMallListBean extends BaseResponseBean {
    public MountMallListDataBean data;
}
