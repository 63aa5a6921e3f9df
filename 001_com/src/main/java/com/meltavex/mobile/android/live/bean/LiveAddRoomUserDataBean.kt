/*
 * Immutable payload holding the guard and result flags plus the nested liveRoom details.
 */
package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep

@Keep
data class LiveAddRoomUserDataBean(
        val guard: Boolean,
        val liveRoom: LiveAddRoomUserLiveRoomBean,
        val result: Boolean
)
