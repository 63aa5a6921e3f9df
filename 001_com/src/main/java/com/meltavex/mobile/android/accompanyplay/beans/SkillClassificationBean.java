/*
 * Holds a count and a list of skill summaries, both mutable public fields.
 */
package com.meltavex.mobile.android.accompanyplay.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object needs every reachable object to be Serializable. That is why
 * SkillListBean implements it as well.
 */
public class SkillClassificationBean implements Serializable {

    public int allCount;
    public List<SkillListBean> skillList;

    public static class SkillListBean implements Serializable{

        public int partnerSkillId;
        public String smallPictureUrl;
        public String skillName;
        public String level;
        public int price;
        public String priceType;
    }
}
