package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播首页运营位(banner)接口的返回
 */
@Keep
data class LiveHomevoListBean(val data: LiveHomevoListDataBean) : BaseResponseBean()
