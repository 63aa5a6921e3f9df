package com.meltavex.mobile.android.tokenmoney.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.tokenmoney.beans.TokenMoneyRechargeDetailsBean
import com.meltavex.mobile.android.tokenmoney.beans.TokenMoneyRechargeDetailsDataBean

/**
 * 聊币充值详情
 */
interface TokenMoneyRechargeDetailsView : IBaseView {
    /** 显示充值详情 */
    fun showRechargeDetails(data: TokenMoneyRechargeDetailsDataBean)
    /** 显示充值结果 */
    fun showRechargeResult(successOb: TokenMoneyRechargeDetailsBean?)
}
