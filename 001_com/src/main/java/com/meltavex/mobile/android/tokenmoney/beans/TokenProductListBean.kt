package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 充值商品列表接口的返回
 */
@Keep
data class TokenProductListBean(val data: TokenProductListDataBean) : BaseResponseBean()
