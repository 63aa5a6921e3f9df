package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep

/**
 * 新建直播间的信息: 房间、推流地址与连麦鉴权地址
 */
@Keep
data class CreateLiveRoomDataBean(
        val live_room_id: Long,
        val roomId: Long,
        val activity_id: String?,
        val player_id: Int,
        val cover_img_url: String?,
        val live_state: Int,
        val gag_state: Int,
        val title: String?,
        val push_url: String?,
        val lineLiveAuthUrl: String?
)
