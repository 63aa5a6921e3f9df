package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一期周星奖励: 周期与获得的礼物
 */
public class WeekStarVOS implements Serializable {
    public String weekTime;
    public List<MyWeekStarListGiftDataBean> gifts;
}
