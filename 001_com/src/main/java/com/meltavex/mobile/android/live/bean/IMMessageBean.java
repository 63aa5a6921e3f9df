package com.meltavex.mobile.android.live.bean;

import androidx.annotation.Keep;

/**
 * 直播间 IM 自定义消息的外层(由 Gson 解析): imTypeString 为消息类型(如 "common"、"assistant_msg")，
 * content 为消息体。
 */
@Keep
public class IMMessageBean {

    public String imTypeString;
    public Object content;

    public String getIMTypeString() {
        return imTypeString;
    }
}
