package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

@Keep
data class VoiceLiveRoomStopTalkListDataBean(
    val muteMembers: List<VoiceLiveRoomStopTalkListMuteMemberDataBean>?
)
