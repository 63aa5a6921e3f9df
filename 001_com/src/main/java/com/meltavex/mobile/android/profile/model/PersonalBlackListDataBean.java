package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;
import java.util.List;

/**
 * 黑名单一页
 */
public class PersonalBlackListDataBean implements Serializable {
    public List<PersonalBlackListBlackerDataBean> blackerList;
}
