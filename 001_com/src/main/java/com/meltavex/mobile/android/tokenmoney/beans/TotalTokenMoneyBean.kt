package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 代币余额接口的返回
 */
@Keep
data class TotalTokenMoneyBean(val tokensAccountResponse: TokensAccountResponse) : BaseResponseBean()
