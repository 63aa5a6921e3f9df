package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 一页当月的收礼记录
 */
public class MyGiftMonthInfoDataBean implements Serializable {
    public List<MyGiftMonthInfoData> data;

    public List<MyGiftMonthInfoData> getData() {
        return data;
    }
}
