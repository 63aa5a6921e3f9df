package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 最近访客接口的返回
 */
@Keep
data class RecentVisitorsListBean(val data: Data) : BaseResponseBean()
