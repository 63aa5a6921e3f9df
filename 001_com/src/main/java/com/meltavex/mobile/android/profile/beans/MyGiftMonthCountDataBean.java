package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 一页当月收到的礼物(按礼物汇总)
 */
public class MyGiftMonthCountDataBean implements Serializable {
    public List<MyGiftMonthCountData> data;

    public List<MyGiftMonthCountData> getData() {
        return data;
    }
}
