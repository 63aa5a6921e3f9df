package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 话题下直播间列表接口的返回
 */
@Keep
data class LiveTopicListBean(val data: LiveTopicListDataBean) : BaseResponseBean()
