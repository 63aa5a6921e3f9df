package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 某一分类下的座驾列表
 */
public class MountMallListDataBean implements Serializable {
    public List<MountMallListBeanData> data;
}
