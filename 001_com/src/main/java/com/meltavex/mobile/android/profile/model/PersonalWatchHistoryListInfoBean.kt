package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 观看历史的一项。isSpace 为 true 时是列表里的日期行(只用 upTime);
 * isChecked 是编辑状态下的勾选, 只在本地用
 */
@Keep
data class PersonalWatchHistoryListInfoBean(
    var playerId: Long = 0,
    var live_room_id: Long = 0,
    var userName: String? = null,
    var headUrl: String? = null,
    var coverImgUrl: String? = null,
    var title: String? = null,
    var liveState: Int = 0,
    var upTime: Long = 0,
    var isSpace: Boolean = false,
    var isChecked: Boolean = false
)
