package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 我守护的主播列表
 */
@Keep
data class MyGuardianAnchorListDataBean(val guardVOS: List<GuardVOS>)
