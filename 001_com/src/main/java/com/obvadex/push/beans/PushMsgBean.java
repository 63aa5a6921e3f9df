package com.obvadex.push.beans;

import java.util.Map;

/**
 * 厂商推送消息: 标题、内容、自定义参数(键值或魅族的json串)与来源平台
 * platform: 1 小米, 2 华为, 3 oppo, 4 vivo, 5 魅族
 */
public class PushMsgBean {
    public String title;
    public String content;
    public Map<String, String> mParams;
    public String mJsonParams;
    public int platform;

    @Override
    public String toString() {
        return "PushMsgBean{title=" + title + ", content=" + content + ", params=" + mParams
                + ", jsonParams=" + mJsonParams + ", platform=" + platform + "}";
    }
}
