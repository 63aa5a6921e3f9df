package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 注销账号的一个检查项: item 为说明文字, flag 为 1 表示已满足
 */
@Keep
data class AccountLogoutCheckItemBean(
    val item: String?,
    val flag: Int
)
