/*
 * Drives a recharge screen: it loads the screen's data over the network, creates a recharge order,
 * and then pays that order through Alipay or WeChat depending on the method code.
 * loadIndexNewTicketInfo starts a chain of calls: ticket info, then the product list, then the
 * total balance. Each step starts the next whether it succeeds or fails. loadFirstChargeGiftBag
 * runs on its own. createOrder passes the returned order id and third-party pay data to
 * payByAlipay or sendWeChatPayRequest. After a successful payment, both paths refresh the balance
 * and open the details screen for that order. Results reach the view only through getBaseView(),
 * so every view update is skipped when it returns null.
 */
package com.meltavex.mobile.android.tokenmoney.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.android.common.pay.alipay.PayResult
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.tokenmoney.beans.IndexNewTicketInfoBean
import com.meltavex.mobile.android.tokenmoney.beans.ThirdPayInfo
import com.meltavex.mobile.android.tokenmoney.beans.TokenOrderBean
import com.meltavex.mobile.android.tokenmoney.beans.TokenProductListBean
import com.meltavex.mobile.android.tokenmoney.beans.TotalTokenMoneyBean
import com.meltavex.mobile.android.tokenmoney.utils.MoneyNetUtils
import com.meltavex.mobile.android.tokenmoney.utils.PayResultListener
import com.meltavex.mobile.android.tokenmoney.utils.WeChatMoneyResultHandler
import com.meltavex.net.listeners.CommonResponseListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TokenMoneyRechargePresenter(context: Context, baseView: TokenMoneyRechargeView) : BasePresenter<TokenMoneyRechargeView?>(context, baseView) {
    /**
     * Because the scope uses the Main dispatcher, the coroutine in payByAlipay resumes on the main
     * thread, so its toasts and view calls run there; only the PayTask call is moved off it.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Main)
    private val wxAppId = "YOUR_WECHAT_APP_ID"
    /**
     * Set once in init. It is used by sendWeChatPayRequest to send the request and is also handed
     * to WeChatMoneyResultHandler with the result listener.
     */
    private var wxApi: IWXAPI? = null

    init {
        wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false)
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on the IO dispatcher; the raw result map
     * it returns is parsed later by PayResult.
     */
    private suspend fun getAlipayResult(activity: Activity, orderInfo: String): Map<String, String> {
        return withContext(Dispatchers.IO) {
            val alipay = PayTask(activity)
            alipay.payV2(orderInfo, true)
        }
    }

    /**
     *  发送微信支付请求
     */
    private fun sendWeChatPayRequest(orderId:Long, info: ThirdPayInfo) {
        // The listener is registered before sendReq so that it is in place when the result comes
        // back. Success refreshes the balance, shows errorMsg and opens the details for orderId;
        // failure only shows errorMsg.
        WeChatMoneyResultHandler.setPayResultListener(object : PayResultListener {
            override fun onPayFinish(isSuccess: Boolean, errorCode: Int?, errorMsg: String) {
                if (isSuccess) {
                    loadTotalTokenMoney()
                    T.show(errorMsg)
                    getBaseView()?.startTokenMoneyRechargeDetailsActivity(orderId)
                } else {
                    T.show(errorMsg)
                }
            }
        },wxApi)
        // Every PayReq field, including sign, is copied one-to-one from the server's ThirdPayInfo;
        // nothing is computed on the client.
        val req = PayReq().also {
            it.appId = info.appId
            it.partnerId = info.partnerId
            it.prepayId = info.prepayId
            it.packageValue = info.packageValue
            it.nonceStr = info.nonceStr
            it.timeStamp = info.timeStamp
            it.sign = info.sign
        }
        // If wxApi is null, no request is sent, but the listener set above stays registered.
        wxApi?.sendReq(req)
    }

    /**
     * 开始创建订单
     *
     * @param method          充值方式
     * @param productId       当前商品性id
     * @param productAmount   充值的猫币数量
     * @param isCustomer      是否为自定义充值数量
     */
    fun createOrder(activity: Activity, method: Int, productId: Int?, productAmount: Int?, isCustomer: Boolean) {
        // The dialog is dismissed in both onSuccess and onFailure, so it closes whatever the
        // network outcome.
        val mDialog = CommonProgressDialog.makeDialog(getContext(), "创建订单中...")
        mDialog.show()

        MoneyNetUtils.createOrder( method, productId, productAmount, isCustomer,"",object : CommonResponseListener<TokenOrderBean>() {
            override  fun onSuccess(successOb: TokenOrderBean?, result: String) {
                mDialog.dismiss()
                // isNoError yields a nullable Boolean: null or false starts no payment. A method
                // code other than 201 or 202 also creates the order but starts no payment.
                ResponseUtils.getInstance().isNoError(successOb?.let { it })?.let {
                    if (it) {
                        // 201: 支付宝, 202: 微信
                        if (method == 201) {
                            payByAlipay(activity, successOb!!.data.orderId,successOb.data.thirdPayInfo.body)
                        } else if (method == 202) {
                            sendWeChatPayRequest(successOb!!.data.orderId,successOb.data.thirdPayInfo)
                        }
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                // Every failure shows the same timeout message, whatever the actual cause.
                T.show("创建超时")
                mDialog.dismiss()
            }
        })
    }

    //开始获取首冲礼包的赠送信息
    fun loadFirstChargeGiftBag() {
        MoneyNetUtils.getFirstChargeGiftBag(object : CommonResponseListener<FirstChargeGiftBagBean>() {
            override fun onSuccess(successOb: FirstChargeGiftBagBean?, result: String) {
                ResponseUtils.getInstance().isNoError(successOb?.let { it })?.let {
                    if (it) {
                        getBaseView()?.initFirstGiftBagData(successOb)
                    }
                }
            }



            // Failure is ignored here; the view is never told that the gift bag failed to load.
            override fun onFailure(failureObj: Any?) {
            }
        })
    }


    //开始获取首次购买猫票的赠送信息
    fun loadIndexNewTicketInfo() {
        MoneyNetUtils.getIndexNewTicketInfo(object : CommonResponseListener<IndexNewTicketInfoBean>() {
            override fun onSuccess(successOb: IndexNewTicketInfoBean?, result: String) {
                // The next request is started before the result is checked, so the chain continues
                // even when this response carries an error.
                loadTokenProductList() // 继续调用下一个接口
                ResponseUtils.getInstance().isNoError(successOb?.let { it })?.let {
                    if (it) {
                        getBaseView()?.initIndexNewTicketInfoData2View(successOb!!)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                loadTokenProductList() // 即使前一个接口失败，也调用下一个接口
            }
        })
    }

    //开始获取猫币充值的 阶梯价信息
    fun loadTokenProductList() {
        MoneyNetUtils.getTokenProductList(object : CommonResponseListener<TokenProductListBean>() {
            override fun onSuccess(successOb: TokenProductListBean?, result: String) {
                // As in loadIndexNewTicketInfo, the balance request is started first so it runs
                // regardless of this response.
                loadTotalTokenMoney()
                ResponseUtils.getInstance().isNoError(successOb?.let { it })?.let {
                    if (it) {
                        getBaseView()?.initTokenProductListData2View(successOb!!.data)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                loadTotalTokenMoney()
            }
        })
    }


    //开始获取猫币总数的信息
    fun loadTotalTokenMoney() {
        // This is the last step of the load chain, and both payment paths call it again to refresh
        // the balance after success.
        MoneyNetUtils.getTotalTokenMoney(object : CommonResponseListener<TotalTokenMoneyBean>() {
            override fun onSuccess(successOb: TotalTokenMoneyBean?, result: String) {
                ResponseUtils.getInstance().isNoError(successOb?.let { it })?.let {
                    if (it) {
                        getBaseView()?.initTotalData2View(successOb!!.tokensAccountResponse)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    /**
     * 支付宝充值
     * @param activity
     * @param orderId   创建的订单号
     * @param orderInfo  支付宝充值参数信息
     *
     *
     */
    fun payByAlipay(activity: Activity, orderId:Long,orderInfo: String) {
        coroutineScope.launch {
            // The coroutine suspends here on Main while the Alipay call runs on IO, so the UI
            // thread is not blocked.
            val result = getAlipayResult(activity, orderInfo)
            if (result == null || result.isEmpty()) {
                T.show("充值失败")
                return@launch
            }

            // PayResult splits the raw map into result and resultStatus; only resultStatus decides
            // the outcome below.
            val payResult = PayResult(result)
            val resultInfo = payResult.result
            val resultStatus = payResult.resultStatus

            // 判断resultStatus为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                T.show("充值成功")
                loadTotalTokenMoney()
                getBaseView()?.startTokenMoneyRechargeDetailsActivity(orderId)
            } else {
                T.show("充值失败")
            }
        }
    }

    /**
     * After the base unbinding, this releases WeChatMoneyResultHandler, which sendWeChatPayRequest
     * had given the listener and wxApi.
     */
    override fun unBindPresenter() {
        super.unBindPresenter()
        WeChatMoneyResultHandler.release()
    }
}
