package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

@Keep
data class VoiceRoomUserListDataBean(
    val count: Int,
    val roomUsers: List<VoiceRoomUserListRoomUserBean>
)
