package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 游戏盒子: 游戏列表和玩法说明页地址
 */
@Keep
data class LiveGameBoxListDataBean(
    val list: MutableList<LiveGameBoxDataBean>?,
    val descUrl: String?
)
