package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;
import java.util.List;

/**
 * 动态屏蔽列表一页
 */
public class PersonalFeedShieldListDataBean implements Serializable {
    public List<PersonalFeedShieldBean> list;
}
