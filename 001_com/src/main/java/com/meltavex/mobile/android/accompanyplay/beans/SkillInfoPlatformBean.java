package com.meltavex.mobile.android.accompanyplay.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Describes a skill with a price range and selectable levels and areas, all Serializable so the
 * object graph can be passed through Java serialization.
 */
public class SkillInfoPlatformBean implements Serializable {

    public int partnerSkillId;
    public String skillName;
    public String bigPictureUrl;
    public String smallPictureUrl;
    public String priceType;
    public int minPrice;
    public int maxPrice;
    public int onlineStatus;
    public int skillType;
    public int position;
    public List<SkillLevelListBean> skillLevelList;
    public List<SkillAreaListBean> skillAreaList;

    public static class SkillLevelListBean implements Serializable {

        public int partnerSkillId;
        public String levelName;
        public int levelId;
        /**
         * The isCheck flags keep selection state inside the bean itself, so whoever holds this
         * object sees the same choices.
         */
        public boolean isCheck;
    }

    public static class SkillAreaListBean implements Serializable {

        public int partnerSkillId;
        public String areaName;
        public int areaId;
        public boolean isCheck;
    }
}
