package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 个人中心其他功能接口的返回
 */
public class UserCenterOtherFeatureListBean extends BaseResponseBean {
    public UserCenterOtherFeatureListDataBean data;

    public UserCenterOtherFeatureListDataBean getData() {
        return data;
    }
}
