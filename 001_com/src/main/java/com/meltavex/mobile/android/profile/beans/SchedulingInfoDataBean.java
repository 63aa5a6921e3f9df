package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 管理员排班信息: 所在队伍与最近几天的排班
 */
public class SchedulingInfoDataBean implements Serializable {
    public String teamName;
    public List<SchedulingInfoListBean> schedulingInfoList;
}
