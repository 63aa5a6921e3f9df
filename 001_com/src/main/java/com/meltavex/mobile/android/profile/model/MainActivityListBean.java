package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 客户端配置(首页弹窗)接口的返回
 */
public class MainActivityListBean extends BaseResponseBean {
    public MainActivityListDataBean data;
}
