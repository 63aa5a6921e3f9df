package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;
import java.util.List;

/**
 * 周星奖励一页
 */
public class MyWeekStarListDataBean implements Serializable {
    public List<WeekStarVOS> prizes;
}
