package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 动态屏蔽列表接口的返回
 */
public class PersonalFeedShieldListBean extends BaseResponseBean {
    public PersonalFeedShieldListDataBean data;
}
