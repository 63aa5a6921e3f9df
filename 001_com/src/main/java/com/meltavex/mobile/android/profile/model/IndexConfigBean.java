package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 首页配置接口的返回
 */
public class IndexConfigBean extends BaseResponseBean {
    public IndexConfigDataBean data;
}
