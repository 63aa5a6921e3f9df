package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The balance itself: amount is the user's coins.
 */
@Keep
data class UserAmountDataBean(val amount: Long = 0)
