/*
 * Holds one purchasable product's fields as an immutable value; money amounts, discount and month
 * count stay strings while id, type, status and suggest are integers.
 */
package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep

/**
 * Keeps the class and its field names through code shrinking, so reflection that matches fields by
 * name still finds them.
 */
@Keep
data class LivevipProduct(
    val activityAmount: String,
    val activityInfo: String,
    val appstoreProductId: String,
    val createTime: Long,
    val discount: String,
    val discountDescription: String,
    val hasActivity: Boolean,
    val id: Int,
    val isDiscount: Boolean,
    val monthCount: String,
    val productDescription: String,
    val productImgUrl: String,
    val productName: String,
    val productType: Int,
    val status: Int,
    val suggest: Int,
    val unitPrice: String
)
