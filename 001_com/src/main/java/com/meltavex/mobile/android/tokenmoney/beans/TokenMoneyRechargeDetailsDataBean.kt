package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep

/**
 * 充值订单详情: 金额、商品、支付方式(1 支付宝, 2 微信)、交易时间和展示用订单号
 */
@Keep
data class TokenMoneyRechargeDetailsDataBean(
    val totalPrice: String,
    val productName: String,
    val type: Int,
    val transactionTime: String,
    val clientShowOrder: String
)
