/*
 * Holds a list of partner skills as public mutable fields, with a total count and a second list of
 * the same element type. Nothing here validates, copies or fills the fields; callers read and
 * write them directly.
 */
package com.meltavex.mobile.android.accompanyplay.beans;

import java.util.List;

public class AccompanyPlayListBeans {

    public int totalCount;
    public List<SkillListBean> skillList;
    public List<SkillListBean> userSkillList;

    @Override
    public String toString() {
        // Prints totalCount and skillList only, leaving out userSkillList. Elements print through
        // SkillListBean's toString, which is not overridden, so they show Object's default form.
        return "AccompanyPlayListBeans{" +
                "totalCount=" + totalCount +
                ", skillList=" + skillList +
                '}';
    }

    public static class SkillListBean {

        public String skillName;
        public int partnerSkillId;
        public int partnerId;
        public String partnerName;
        public int price;
        public String priceType;
        public int acceptOrderNo;
        public int acceptStatus;
        public String headUrl;
        public String coverUrl;
        public OnlineStatusBean onlineStatus;
        public String scheduleTime;
        public String scheduleWeek;
        public String backPictureUrl;
        public String voiceUrl;
        public int voiceLength;
        public String description;
        /**
         * A plain boolean with no logic in this class, so it starts false until some caller sets
         * it.
         */
        public boolean isPlay;
        /**
         * Nested inside SkillListBean, so it is a different type from the top-level
         * OnlineStatusBean even though its three fields match.
         */
        public static class OnlineStatusBean {

            public int iconStatus;
            public String onlineStatus;
            public int partnerId;

            @Override
            public String toString() {
                return "OnlineStatusBean{" +
                        "iconStatus=" + iconStatus +
                        ", onlineStatus='" + onlineStatus + '\'' +
                        ", partnerId=" + partnerId +
                        '}';
            }
        }
    }
}
