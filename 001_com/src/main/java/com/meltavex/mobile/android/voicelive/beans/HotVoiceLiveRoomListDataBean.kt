package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.meltavex.mobile.android.videolive.beans.HotRoomListDataInfoBean

/**
 * A page of recommended (hot) voice or game live rooms.
 */
@Keep
data class HotVoiceLiveRoomListDataBean(
    val count: Int,
    val roomInfoList: MutableList<HotRoomListDataInfoBean>?
)
