package com.meltavex.mobile.android.live.bean;

import androidx.annotation.Keep;

/**
 * 直播间"玩法"面板各入口的开关(由 Gson 解析配置应答); 值为 "1" 时显示该入口。
 */
@Keep
public class LivePlayIsShowBean {

    public ContentBean content;

    @Keep
    public static class ContentBean {
        public String is_zhipaiwu_show;
        public String is_scratch_card_show;
        public String is_treasure_chest_show;
        public String is_treasure_hunt_show;
        public String is_turntable_show;
        public String is_blind_box_show;
    }
}
