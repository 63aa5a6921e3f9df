package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 用户信息"更多"弹框的一项操作: 图标、文字和操作类型(1 举报, 2 屏蔽, 3 解除屏蔽, 4 解除禁言, 5/7 禁言, 6 踢人 ...)
 */
@Keep
data class VoiceLiveRoomUserInfoMoreActionListBean(
    val iconRes: Int,
    val name: String,
    val actionType: Int
)
