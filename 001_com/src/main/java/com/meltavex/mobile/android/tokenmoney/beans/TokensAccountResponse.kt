package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep

/**
 * 用户的代币账户: tokensAmount 余额
 */
@Keep
data class TokensAccountResponse(
    val userId: Long,
    val tokensAmount: String
)
