package com.meltavex.mobile.android.desktop.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 推荐直播间接口的返回
 */
@Keep
data class RecommendLiveListBean(val data: RecommendLiveListDataBean) : BaseResponseBean()
