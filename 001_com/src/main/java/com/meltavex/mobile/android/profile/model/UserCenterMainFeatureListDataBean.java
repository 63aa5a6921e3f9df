package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心主功能列表
 */
public class UserCenterMainFeatureListDataBean implements Serializable {
    public List<UserCenterMainFeatureBean> featureList;

    public List<UserCenterMainFeatureBean> getFeatureList() {
        return featureList;
    }
}
