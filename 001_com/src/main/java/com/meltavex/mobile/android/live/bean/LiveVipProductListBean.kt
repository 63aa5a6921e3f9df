package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播间会员商品列表 (LiveNetUtils.getVipProductList 的返回)
 */
@Keep
data class LiveVipProductListBean(
    val data: ArrayList<LivevipProduct>,
    val success: Boolean
) : BaseResponseBean()
