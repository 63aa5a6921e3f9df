package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 当月收礼的星光合计与收到的礼物总个数
 */
public class MyGiftMonthStarDataBean implements Serializable {
    public long totalStar;
    public long totalGiftCount;
}
