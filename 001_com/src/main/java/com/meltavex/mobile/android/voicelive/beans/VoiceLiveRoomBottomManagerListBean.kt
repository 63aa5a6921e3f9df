package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * One entry of the room-management sheet; actionType says which (3 禁言管理, 4 房间管理员, ...).
 */
@Keep
data class VoiceLiveRoomBottomManagerListBean(
    val actionType: Int
)
