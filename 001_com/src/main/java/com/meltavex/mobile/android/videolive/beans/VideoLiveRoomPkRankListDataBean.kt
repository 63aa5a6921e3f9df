package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 本月 PK 排行榜: 自己的 PK 积分、获胜场次和排名(0 及以下为未上榜), 以及这一页的榜单
 */
@Keep
data class VideoLiveRoomPkRankListDataBean(
    val pkValue: Long,
    val winCount: Int,
    val rank: Int,
    val userPkRankVOList: MutableList<UserPkRankVO>?
)
