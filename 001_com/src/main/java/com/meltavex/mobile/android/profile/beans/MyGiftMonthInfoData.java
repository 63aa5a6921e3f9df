package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 当月的一条收礼记录: 送礼人、礼物、个数、星光与时间(毫秒)
 */
public class MyGiftMonthInfoData implements Serializable {
    public long fromUserId;
    public String fromUserName;
    public String fromUserHeadUrl;
    public String giftName;
    public long giftCount;
    public long star;
    public long sendTime;
}
