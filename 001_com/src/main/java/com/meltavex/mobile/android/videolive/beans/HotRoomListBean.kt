package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 热门(或推荐、回放)直播间列表接口的返回
 */
@Keep
data class HotRoomListBean(val data: HotRoomListDataBean) : BaseResponseBean()
