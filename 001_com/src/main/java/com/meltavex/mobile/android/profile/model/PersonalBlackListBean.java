package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 黑名单接口的返回
 */
public class PersonalBlackListBean extends BaseResponseBean {
    public PersonalBlackListDataBean data;
}
