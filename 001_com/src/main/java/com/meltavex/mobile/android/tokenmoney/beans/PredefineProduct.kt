package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep

/**
 * 预设的充值商品(阶梯价中的一档)
 */
@Keep
data class PredefineProduct(
    val activityAmount: String,
    val activityInfo: String,
    val appstoreProductId: String,
    val createTime: Long,
    val discount: String,
    val discountDescription: String,
    val hasActivity: Boolean,
    val id: Int,
    val isDiscount: Boolean,
    val productDescription: String,
    val productImgUrl: String,
    val productName: String,
    val productType: String,
    val status: String,
    val tokensCount: String,
    val unitPrice: String
)
