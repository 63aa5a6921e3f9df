package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 我的座驾碎片接口的 data
 */
public class MyMountPatchListDataBean implements Serializable {
    public List<MyMountPatchListData> userCarChips;
}
