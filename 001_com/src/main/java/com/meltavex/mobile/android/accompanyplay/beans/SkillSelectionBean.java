package com.meltavex.mobile.android.accompanyplay.beans;

import java.util.List;

/**
 * Wraps a list of skill entries that can be applied for, each entry printable through its own
 * toString.
 */
public class SkillSelectionBean {


    public List<ApplySkillInfoListBean> applySkillInfoList;

    @Override
    public String toString() {
        // String concatenation calls the list's toString, which prints each element through
        // ApplySkillInfoListBean.toString, or null if the list is unset.
        return "applySkillInfoList--->"+applySkillInfoList;
    }

    public static class ApplySkillInfoListBean {

        public String bigPictureUrl;
        public String skillName;
        public int position;
        public int skillType;
        public int partnerSkillId;
        public int label;

        @Override
        public String toString() {
            return "ApplySkillInfoListBean{" +
                    "bigPictureUrl='" + bigPictureUrl + '\'' +
                    ", skillName='" + skillName + '\'' +
                    ", position=" + position +
                    ", skillType=" + skillType +
                    ", partnerSkillId=" + partnerSkillId +
                    ", label=" + label +
                    '}';
        }
    }
}
