package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 充值页顶部的票券信息: isShowTicketInfo 为 1 时显示; 抽奖券、礼券剩余数量
 */
@Keep
data class IndexNewTicketInfoBean(
    val isShowTicketInfo: Int,
    val countGameAll: Int,
    val countBullet: Int,
    val countTicketAll: Int
) : BaseResponseBean()
