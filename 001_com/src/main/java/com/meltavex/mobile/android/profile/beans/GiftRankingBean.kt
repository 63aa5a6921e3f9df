package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 礼物榜接口的返回
 */
@Keep
data class GiftRankingBean(val data: GiftRankingDataBean?) : BaseResponseBean()
