package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * A muted member of a room (VoiceLiveRoomStopTalkListDataBean.muteMembers).
 */
@Keep
class VoiceLiveRoomStopTalkListMuteMemberDataBean
