package com.meltavex.mobile.android.accompanyplay.beans;

import java.util.List;

/**
 * Holds a partner skill's details, a cover URL and a list of areas, with the skill itself nesting
 * its own area and tag lists.
 */
public class SkillDetailsBean {

    public PartnerSkillInfoBean partnerSkillInfo;
    public String coverUrl;
    /**
     * Its element type is distinct from PartnerSkillInfoBean.AreaListBean even though the fields
     * match, so lists of one cannot be assigned to the other.
     */
    public List<SkillAreaListBean> skillAreaList;

    public static class PartnerSkillInfoBean {

        public String voiceUrl;
        public int voiceLength;
        public String skillName;
        public String backPictureUrl;
        public String scheduleTime;
        public String coverUrl;
        public int partnerId;
        public String priceType;
        public int acceptOrderNo;
        public int price;
        public int partnerSkillId;
        public String scheduleWeek;
        public String description;
        public int acceptStatus;
        public List<AreaListBean> areaList;
        public List<TagListBean> tagList;

        public static class AreaListBean {

            public int areaId;
            public int partnerSkillId;
            public String areaName;
        }

        /**
         * Distinct from the other TagListBean types in this package. Tags must be converted field
         * by field to pass between them.
         */
        public static class TagListBean {

            public int partnerSkillId;
            public int id;
            public String tagName;
        }
    }

    public static class SkillAreaListBean {

        public int areaId;
        public int partnerSkillId;
        public String areaName;
    }
}
