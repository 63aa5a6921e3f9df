package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep

/**
 * 服务端给出的支付参数: body 交给支付宝; 其余各项原样交给微信支付(签名由服务端算出)
 */
@Keep
data class ThirdPayInfo(
    val body: String,
    val appId: String,
    val partnerId: String,
    val prepayId: String,
    val packageValue: String,
    val nonceStr: String,
    val timeStamp: String,
    val sign: String
)
