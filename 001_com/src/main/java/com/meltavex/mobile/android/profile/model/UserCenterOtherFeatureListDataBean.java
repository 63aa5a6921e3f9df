package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心其他功能, 按组排列
 */
public class UserCenterOtherFeatureListDataBean implements Serializable {
    public List<List<UserCenterMainFeatureBean>> featureList;

    public List<List<UserCenterMainFeatureBean>> getFeatureList() {
        return featureList;
    }
}
