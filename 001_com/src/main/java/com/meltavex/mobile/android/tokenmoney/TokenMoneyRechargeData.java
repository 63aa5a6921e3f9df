/*
 * Serializable holder for one recharge order's fields, filled from the server's order info and
 * handed toward the details screen; getPayTypeName turns payType into a display label.
 */
package com.meltavex.mobile.android.tokenmoney;

import java.io.Serializable;

/**
 * 充值信息
 */

public class TokenMoneyRechargeData implements Serializable {

    /**支付方式：微信*/
    public static final  int PAY_TYPE_WECHAT = 2;
    /**支付方式：支付宝*/
    public static final int PAY_TYPE_ALIPAY = 1;

    public static final String ALIPAY_LABEL = "支付宝";
    public static final String WECHAT_LABEL = "微信";

    public long orderId; //充值订单号
    public String clientShowOrder; //客户端展示的订单号
    public long createTime; //创建订单的时间
    public String remark;
    public String totalTokensCount;
    public String totalPrice; //充值金额
    public int accountNumber; //果实余额
    public int payType = PAY_TYPE_WECHAT; //付款方式: 1为支付宝，2为微信

    /**
     * Only value 2 gives the WeChat label; 1 and any other value give the Alipay label.
     */
    public String getPayTypeName(){
        return payType == PAY_TYPE_WECHAT ? WECHAT_LABEL : ALIPAY_LABEL;
    }
}
