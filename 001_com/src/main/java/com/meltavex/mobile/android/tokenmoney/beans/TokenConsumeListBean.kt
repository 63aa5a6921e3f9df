package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 账单列表(充值或消耗)一页
 */
@Keep
data class TokenConsumeListBean(
    val count: Int,
    val infoList: List<TokenConsumeListDataBean>
) : BaseResponseBean()
