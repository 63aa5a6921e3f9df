/*
 * Defines the contract the recharge screen implements: TokenMoneyRechargePresenter pushes gift,
 * ticket, product and balance data into it and asks it to open order details after a payment.
 */
package com.meltavex.mobile.android.tokenmoney.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.tokenmoney.beans.IndexNewTicketInfoBean
import com.meltavex.mobile.android.tokenmoney.beans.TokenProductListDataBean
import com.meltavex.mobile.android.tokenmoney.beans.TokensAccountResponse

interface TokenMoneyRechargeView:IBaseView {

    fun initFirstGiftBagData(bean: FirstChargeGiftBagBean?)

    fun initIndexNewTicketInfoData2View(successOb: IndexNewTicketInfoBean)

    fun initTokenProductListData2View(mTokenProductListDataBean:TokenProductListDataBean)

    fun initTotalData2View(tokensAccountResponse: TokensAccountResponse)

    fun showCheckRechargeMethodDialog()

    /**
     * The parameter is nullable, but TokenMoneyRechargePresenter always passes a non-null order
     * id.
     */
    fun startTokenMoneyRechargeDetailsActivity(orderId:Long?)


    fun getInputCustomerCount():String?

}
