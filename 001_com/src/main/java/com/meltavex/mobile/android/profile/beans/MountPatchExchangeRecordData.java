package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 一条碎片兑换记录: 兑换的座驾、天数、消耗的碎片与时间
 */
public class MountPatchExchangeRecordData implements Serializable {
    public String carName;
    public String chipName;
    public int costCount;
    public int dayCount;
    public String createTime;
}
