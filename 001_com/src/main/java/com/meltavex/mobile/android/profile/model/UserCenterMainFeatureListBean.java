package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 个人中心主功能接口的返回
 */
public class UserCenterMainFeatureListBean extends BaseResponseBean {
    public UserCenterMainFeatureListDataBean data;

    public UserCenterMainFeatureListDataBean getData() {
        return data;
    }
}
