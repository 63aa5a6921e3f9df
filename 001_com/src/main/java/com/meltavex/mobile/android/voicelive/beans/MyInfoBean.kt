package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * One side of a PK (content.myInfo / content.theyInfo): its PK value and the users who gave to it.
 */
@Keep
data class MyInfoBean(
    val pkValue: Long? = null,
    var userList: MutableList<MyInfoListBean>? = null
)
