package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 个人首页的用户: 与当前用户的动态屏蔽关系(2/4 为已屏蔽)和黑名单关系(1/3 为已拉黑)
 */
@Keep
class MainUserDataBean {
    var userId: Long = 0
    var shieldRelation: Int = 0
    var blacklistRelation: Int = 0
}
