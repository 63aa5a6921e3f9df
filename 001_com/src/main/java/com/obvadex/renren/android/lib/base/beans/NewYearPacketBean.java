package com.obvadex.renren.android.lib.base.beans;

/**
 * 直播间活动消息 (game_stat) 的内容: huodong 为当前活动
 */
public class NewYearPacketBean {

    private HuodongBean huodong;

    public HuodongBean getHuodong() {
        return huodong;
    }

    public static class HuodongBean {
        /** 活动提示文字 */
        private String showInfo;
        /** 活动图标 */
        private String showPicUrl;
        /** 剩余秒数 */
        private int secondsRemain;
        /** 活动开始时的星光基数 */
        private String starBase;
        /** 目标星光 */
        private long targetStar;

        public String getShowInfo() {
            return showInfo;
        }

        public String getShowPicUrl() {
            return showPicUrl;
        }

        public int getSecondsRemain() {
            return secondsRemain;
        }

        public String getStarBase() {
            return starBase;
        }

        public long getTargetStar() {
            return targetStar;
        }
    }
}
