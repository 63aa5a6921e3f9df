package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * PK推荐主播/好友列表接口 (LiveNetUtils.getRecommendPkUserList) 的返回
 */
@Keep
data class VideoLiveRoomRecommendPkUserListBean(
    val data: MutableList<VideoLiveRoomRecommendPkUserListDataBean>
) : BaseResponseBean()
