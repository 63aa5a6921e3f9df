package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep

/**
 * 充值商品: 自定义金额的商品和预设商品列表
 */
@Keep
data class TokenProductListDataBean(
    val customRechargeProduct: CustomRechargeProduct,
    val predefineProducts: List<PredefineProduct>
)
