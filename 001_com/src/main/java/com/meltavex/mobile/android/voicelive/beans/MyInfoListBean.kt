package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * A user in a PK side's contribution list.
 */
@Keep
data class MyInfoListBean(
    val userId: Long = 0L,
    val headUrl: String? = null
)
