/*
 * Login app id and secret key, both strings, inside ThirdConfigDataBean.
 */
package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep

@Keep
data class Login(
    val appid: String,
    val secretkey: String
)
