/*
 * Wxpay app id and secret key, the key typed Any, inside ThirdConfigDataBean.
 */
package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep

@Keep
data class Wxpay(
    val appid: String,
    val secretkey: Any
)
