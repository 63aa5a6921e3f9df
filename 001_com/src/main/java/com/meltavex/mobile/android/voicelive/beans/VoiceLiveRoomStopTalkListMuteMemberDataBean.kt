package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * A muted member of a room (VoiceLiveRoomStopTalkListDataBean.muteMembers).
 */
@Keep
data class VoiceLiveRoomStopTalkListMuteMemberDataBean(
    val userId: Long = 0L,
    val nickName: String? = null,
    val headUrl: String? = null
)
