package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * The user's balance.
 */
@Keep
class UserAmountBean : BaseResponseBean() {
    private var data: UserAmountDataBean? = null

    fun getData(): UserAmountDataBean? = data
}
