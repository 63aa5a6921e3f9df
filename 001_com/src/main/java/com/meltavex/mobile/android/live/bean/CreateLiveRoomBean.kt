package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 创建直播间 (LiveNetUtils.createLiveRoom) 的返回
 */
@Keep
data class CreateLiveRoomBean(
        val data: CreateLiveRoomDataBean,
        val success: Boolean
) : BaseResponseBean()
