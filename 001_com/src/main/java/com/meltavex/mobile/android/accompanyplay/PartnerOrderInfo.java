/*
 * Serializable record of one partner service order, covering its identity, price, payment, service
 * and refund times, status and both parties. cloneData copies another order's fields into this
 * object in place, so existing references to it see the new values.
 */
package com.meltavex.mobile.android.accompanyplay;

import java.io.Serializable;

public class PartnerOrderInfo implements Serializable {
    public String orderId = "1";
    public String partnerSkillName = "2";
    public int price = 3;
    public int payCount = 4;
    public long orderCreateTime = 5;
    public long payTime = 6;
    public long acceptTime = 7;
    public long realServiceStartTime = 8;
    public long realServiceEndTime = 9;
    public String orderDescription = "10";
    public int status = 11;
    public int userId = 12;
    public int partnerId = 13;
    public String name = "14";
    public String headUrl = "15";
    public int refund = 16;
    public String priceTypeName = "17";
    public long refundRemainTime = 18;
    public long payRemainTime = 19;

    public int partnerSkillId = 20;
    public String creatBillYear = "";
    public int applyImmediateService = 21;
    public String refundDescription="";
    public int hasCommented = 22;
    public long preServiceStartTime = 23;
    public long preServiceEndTime = 24;

    /**
     * Held as a long, so values beyond the int range fit.
     */
    public long customServiceQQ = 25;
    public boolean showyear=false;
    public PartnerOrderInfo() {

    }

    /**
     * Copies every field except refundDescription and showyear, which keep this object's values;
     * strings are shared by reference, and a null order throws NullPointerException.
     */
    public void cloneData(PartnerOrderInfo order){
        orderId = order.orderId;
        partnerSkillName = order.partnerSkillName;
        price = order.price;
        payCount = order.payCount;
        orderCreateTime = order.orderCreateTime;
        payTime = order.payTime;
        acceptTime = order.acceptTime;
        realServiceStartTime = order.realServiceStartTime;
        realServiceEndTime = order.realServiceEndTime;
        orderDescription = order.orderDescription;
        status = order.status;
        userId = order.userId;
        partnerId = order.partnerId;
        name = order.name;
        headUrl = order.headUrl;
        refund = order.refund;
        priceTypeName = order.priceTypeName;
        refundRemainTime = order.refundRemainTime;
        payRemainTime = order.payRemainTime;
        partnerSkillId=order.partnerSkillId;
        creatBillYear=order.creatBillYear;
        applyImmediateService = order.applyImmediateService;
        hasCommented = order.hasCommented;
        preServiceStartTime = order.preServiceStartTime;
        preServiceEndTime = order.preServiceEndTime;
        customServiceQQ = order.customServiceQQ;
    }
}
