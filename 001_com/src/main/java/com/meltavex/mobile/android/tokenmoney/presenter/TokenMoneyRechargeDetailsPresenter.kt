/*
 * Queries the result of one recharge order by id and reports it to the view. A response that
 * passes the isNoError check only shows the details. An error response still shows any data it
 * carries, then passes the whole response to showRechargeResult. On failure, showRechargeResult
 * receives null.
 */
package com.meltavex.mobile.android.tokenmoney.presenter

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.tokenmoney.beans.TokenMoneyRechargeDetailsBean
import com.meltavex.mobile.android.tokenmoney.utils.MoneyNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 聊币充值详情
 */
class TokenMoneyRechargeDetailsPresenter(context: Context, baseView: TokenMoneyRechargeDetailsView)  : BasePresenter<TokenMoneyRechargeDetailsView>(context, baseView) {

    /**
     * 获取充值结果
     */
    fun loadRechargeDetails(orderId: Long?) {
        MoneyNetUtils.getRechargeDetails(orderId, object : CommonResponseListener<TokenMoneyRechargeDetailsBean>() {
            override fun onSuccess(successOb: TokenMoneyRechargeDetailsBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRechargeDetails(successOb!!.data)
                } else {
                    successOb?.data?.let {
                        baseView?.showRechargeDetails(it)
                    }
                    // This runs even when successOb is null, so showRechargeResult can get null
                    // from either callback.
                    baseView?.showRechargeResult(successOb)
                }
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.showRechargeResult(null)
            }
        })
    }
}
