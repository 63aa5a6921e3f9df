package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播间游戏盒子接口的返回
 */
@Keep
data class LiveGameBoxListBean(val data: LiveGameBoxListDataBean) : BaseResponseBean()
