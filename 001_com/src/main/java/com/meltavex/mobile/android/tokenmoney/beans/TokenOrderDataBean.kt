package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep

/**
 * 服务端创建的订单: 订单号和交给支付方的参数
 */
@Keep
data class TokenOrderDataBean(
    val orderId: Long,
    val thirdPayInfo: ThirdPayInfo
)
