/*
 * Holds a partner's header info together with lists of skills and orders, each field preset to a
 * literal value. Until overwritten, readers see these presets rather than zero or null.
 */
package com.meltavex.mobile.android.accompanyplay.beans;

import java.util.List;

public class ChatBanner {

    public int partnerId = 3;
    public String partnerName = "4";
    public String partnerHeadUrl = "5";

    /**
     * Both lists start null, unlike the scalar fields.
     */
    public List<SkillPlainInfo> skillList;
    public List<OrderPlainInfo> orderList;


    /**
     * An inner, non-static class, so creating one needs an enclosing instance, for example
     * banner.new SkillPlainInfo().
     */
    public class SkillPlainInfo {

        public int partnerSkillId = 1;
        public String smallPictureUrl = "2";
        public String skillName = "3";
        public int price = 4;
        public String priceType = "5";
        public String level = "6";
    }


    public class OrderPlainInfo {

        public String orderId = "1";

        public int partnerSkillId = 2;
        public String partnerSkillName = "3";
        public String smallPictureUrl = "4";
        public int price = 5;
        public String priceType = "6";
        public int count = 7;
        public int status = 8;
        public long preServiceStartTime = 9L;
        /**
         * refund and applyImmediateService have no preset, so they start at the int default 0.
         */
        public int refund;
        public int applyImmediateService;
        public int partnerId = 10;
    }

}
