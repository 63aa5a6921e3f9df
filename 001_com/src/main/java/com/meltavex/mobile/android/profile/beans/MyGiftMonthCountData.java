package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 当月收到的一种礼物: 礼物、图片与收到的个数
 */
public class MyGiftMonthCountData implements Serializable {
    public int giftId;
    public String giftName;
    public String giftPicUrl;
    public long giftCount;
}
