/*
 * Immutable value type carrying one recharge product's pricing, activity and display fields, all
 * non-null, with prices and counts kept as strings.
 */
package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep

@Keep
data class CustomRechargeProduct(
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
