package com.meltavex.mobile.android.tokenmoney.utils

import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.requests.RequestParams
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConfig

/**
 * 代币(充值、账单、首充礼包)相关接口。每个请求从公共参数开始，sig 在其余参数之后计算，以 JSON 提交。
 */
object MoneyNetUtils {

    private val RECHARGE = NetWorkUrlConfig.getBaseUrl(false) + "/recharge/v1/"

    /** 充值商品(阶梯价与自定义金额) */
    private val getTokenProductList = RECHARGE + "tokens/productList"

    /** 代币余额 */
    private val getTotalTokenMoney = RECHARGE + "tokens/account"

    /** 创建充值订单 */
    private val createOrder = RECHARGE + "tokens/order"

    /** 充值订单详情 */
    private val getRechargeDetails = RECHARGE + "tokens/orderDetail"

    /** 账单列表(1 充值, 2 消耗) */
    private val getTokenConsumeList = RECHARGE + "tokens/billList"

    /** 首充礼包 */
    private val getFirstChargeGiftBag = RECHARGE + "firstCharge/giftBag"

    /** 充值页顶部的票券信息 */
    private val getIndexNewTicketInfo = RECHARGE + "ticket/indexInfo"

    private fun post(url: String, listener: CommonResponseListener<*>, vararg params: Pair<String, Any?>) {
        val requestParams: RequestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            for ((key, value) in params) {
                addParams(key, value)
            }
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(url)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(listener))
    }

    /**
     * 账单列表
     *
     * @param type   1 充值记录, 2 消耗记录
     * @param offset 已加载的条数
     */
    fun getTokenConsumeList(type: Int, offset: Int, listener: CommonResponseListener<*>) {
        post(getTokenConsumeList, listener, "type" to type, "offset" to offset, "limit" to 20)
    }

    fun getRechargeDetails(orderId: Long?, listener: CommonResponseListener<*>) {
        post(getRechargeDetails, listener, "orderId" to orderId)
    }

    /**
     * 创建充值订单; 支付由服务端返回的订单参数发起
     *
     * @param method        201 支付宝, 202 微信
     * @param productId     商品 id
     * @param productAmount 购买数量(自定义金额时为元数)
     * @param isCustomer    是否为自定义金额
     * @param extra         附加信息
     */
    fun createOrder(
        method: Int,
        productId: Int?,
        productAmount: Int?,
        isCustomer: Boolean,
        extra: String,
        listener: CommonResponseListener<*>
    ) {
        post(
            createOrder, listener,
            "payWay" to method,
            "productId" to productId,
            "productCount" to productAmount,
            "isCustom" to if (isCustomer) 1 else 0,
            "extra" to extra
        )
    }

    fun getFirstChargeGiftBag(listener: CommonResponseListener<*>) {
        post(getFirstChargeGiftBag, listener)
    }

    fun getIndexNewTicketInfo(listener: CommonResponseListener<*>) {
        post(getIndexNewTicketInfo, listener)
    }

    fun getTokenProductList(listener: CommonResponseListener<*>) {
        post(getTokenProductList, listener)
    }

    fun getTotalTokenMoney(listener: CommonResponseListener<*>) {
        post(getTotalTokenMoney, listener)
    }
}
