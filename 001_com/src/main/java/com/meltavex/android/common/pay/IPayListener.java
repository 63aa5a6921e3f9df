package com.meltavex.android.common.pay;

/**
 * 支付结果的回调: 是否成功、支付渠道返回的信息与结果码。
 */
public interface IPayListener {
    void onPayResult(boolean success, String message, int code);
}
