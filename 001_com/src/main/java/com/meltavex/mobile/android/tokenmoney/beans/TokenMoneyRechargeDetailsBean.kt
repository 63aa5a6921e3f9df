package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 充值订单详情接口的返回
 */
@Keep
data class TokenMoneyRechargeDetailsBean(val data: TokenMoneyRechargeDetailsDataBean) : BaseResponseBean()
