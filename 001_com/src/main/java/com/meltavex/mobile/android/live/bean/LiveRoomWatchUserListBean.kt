package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播间观众列表 (LiveNetUtils.getLiveRoomWatchUserList 的返回): 观众总数与列表
 */
@Keep
data class LiveRoomWatchUserListBean(
        val count: Int,
        val roomUserInfoResponseList: ArrayList<RoomUserInfoResponse>?
) : BaseResponseBean()
