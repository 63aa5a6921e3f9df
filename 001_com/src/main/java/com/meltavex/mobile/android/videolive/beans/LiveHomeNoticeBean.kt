package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播预告列表接口的返回
 */
@Keep
data class LiveHomeNoticeBean(val data: LiveHomeNoticeDataBean) : BaseResponseBean()
