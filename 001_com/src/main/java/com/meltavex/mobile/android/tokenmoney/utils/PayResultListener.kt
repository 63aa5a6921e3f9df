package com.meltavex.mobile.android.tokenmoney.utils

/**
 * 微信支付结果回调: errorMsg 为给用户看的提示
 */
interface PayResultListener {
    fun onPayFinish(isSuccess: Boolean, errorCode: Int?, errorMsg: String)
}
