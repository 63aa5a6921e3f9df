package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 我关注的正在直播的主播列表接口的返回
 */
@Keep
data class LiveHomeCareListBean(val data: LiveHomeCareListDataBean) : BaseResponseBean()
