package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页弹窗配置列表
 */
public class MainActivityListDataBean implements Serializable {
    public List<MainActivityConfigInfoBean> configInfoList;
}
