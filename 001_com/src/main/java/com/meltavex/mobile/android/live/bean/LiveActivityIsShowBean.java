package com.meltavex.mobile.android.live.bean;

import androidx.annotation.Keep;

/**
 * 直播间活动入口的配置(由 Gson 解析): is_show 为 1 时显示图标 iconPicUrl，点击打开 jumpUrl。
 */
@Keep
public class LiveActivityIsShowBean {

    public ContentBean content;

    @Keep
    public static class ContentBean {
        public int is_show;
        public String iconPicUrl;
        public String jumpUrl;
    }
}
