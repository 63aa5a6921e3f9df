/*
 * Groups the alipay, login and wxpay credential beans into one payload.
 */
package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep

@Keep
data class ThirdConfigDataBean(
    val alipay: Alipay,
    val login: Login,
    val wxpay: Wxpay
)
