package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 用户资料弹框底部的一个操作: 文字、操作类型(1 关注, 2 取消关注, 3 移除场控, 4 设为场控, 5 守护, 6 送礼)
 * 和角标数(守护为守护人数)
 */
@Keep
data class VoiceLiveRoomUserInfoDialogBottomActionListBean(
    val name: String,
    val actionType: Int,
    val count: Int = 0
)
