package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 创建充值订单接口的返回
 */
@Keep
data class TokenOrderBean(val data: TokenOrderDataBean) : BaseResponseBean()
