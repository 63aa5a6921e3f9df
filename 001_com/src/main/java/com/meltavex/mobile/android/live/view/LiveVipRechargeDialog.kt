/*
 * Shows a live-room membership recharge dialog that loads a product list into a two-column grid,
 * lets the user choose WeChat or Alipay, and pays for the selected product. Data flows from the
 * product request into the adapter, then from the adapter's selected item and payWay into an order
 * request. The order response's thirdPayInfo is handed either to the Alipay SDK on an IO thread or
 * to the WeChat SDK through a result handler. A successful payment dismisses the dialog.
 */
package com.meltavex.mobile.android.live.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import com.alipay.sdk.app.PayTask
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseViewBindingDialog
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.android.common.pay.alipay.PayResult
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogLiveVipRechargeBinding
import com.meltavex.mobile.android.live.adapter.LiveVipProductListAdapter
import com.meltavex.mobile.android.live.bean.LivevipProduct
import com.meltavex.mobile.android.live.bean.LiveVipProductListBean
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil
import com.meltavex.mobile.android.tokenmoney.beans.ThirdPayInfo
import com.meltavex.mobile.android.tokenmoney.beans.TokenOrderBean
import com.meltavex.mobile.android.tokenmoney.utils.PayResultListener
import com.meltavex.mobile.android.tokenmoney.utils.WeChatMoneyResultHandler
import com.meltavex.mobile.android.webview.CommonWebViewActivity
import com.meltavex.net.listeners.CommonResponseListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 描述:直播间-会员充值弹框
 */
@Keep
class LiveVipRechargeDialog(
    val args: Bundle?,
    val activity: Activity,
    context: Context
) : BaseViewBindingDialog<DialogLiveVipRechargeBinding>(context), View.OnClickListener {

    // 1:支付宝 2:微信
    private var payWay = 2

    /**
     * Main dispatcher so the Alipay result, which comes back after the IO switch, can update
     * toasts and dismiss the dialog on the UI thread.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    /*微信id*/
    private val appId = "WECHAT_APP_ID"

    /**
     * Created once at construction and shared by payByWeChat, both to register the result handler
     * and to send the pay request; if it is null, sendReq is skipped.
     */
    private var wxApi: IWXAPI? = WXAPIFactory.createWXAPI(context, appId, false)

    override fun initView(contentView: View?) {

    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // WeChat is highlighted by default to match the initial payWay of 2.
        getViewBinding()?.wechatMethod?.isSelected = true
        getViewBinding()?.recyclerView?.layoutManager = GridLayoutManager(context, 2)
        if (!TextUtils.isEmpty(UserManager.getUserInfo().user_name)) {
            getViewBinding()?.nameView?.text = UserManager.getUserInfo().user_name
        }
        // A uid of 0 is treated as absent and the layout's default text is kept; uid 123 shows as
        // "（123）".
        if (UserManager.getUserInfo().uid != 0L) {
            getViewBinding()?.uidView?.text =
                "（" + UserManager.getUserInfo().uid + "）"
        }
        // Underlines the privacy link text; anti-aliasing keeps the underlined glyphs smooth.
        getViewBinding()?.privacyLink?.getPaint()?.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        getViewBinding()?.privacyLink?.getPaint()?.setAntiAlias(true)

        // Runs after the user views are filled, so the product list arrives into an already
        // initialised dialog.
        getPayListData()
    }

    private fun getPayListData() {
        // The list is bound only when ResponseUtils reports no error; on failure the grid stays
        // without an adapter, and confirmPay then returns early.
        LiveNetUtils.getVipProductList(
            0,
            1,
            object : CommonResponseListener<LiveVipProductListBean>() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(successOb: LiveVipProductListBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        initData2View(successOb)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                }
            })
    }


    @SuppressLint("SetTextI18n")
    private fun initData2View(successOb: LiveVipProductListBean?) {
        // If the binding has no recyclerView, no adapter is set, but the pay button still gets the
        // first product's price below.
        val recyclerView = getViewBinding()?.recyclerView
        if (recyclerView != null) {
            val adapter = LiveVipProductListAdapter(context)
            adapter.data = successOb!!.data
            // Only relabels the pay button with the tapped item's price; which product is bought
            // is read later from adapter.selectedPosition in confirmPay.
            adapter.onItemClickListener =
                BaseRecycleViewAdapter.OnItemClickListener<LivevipProduct> { t, position, _ ->
                    getViewBinding()?.payButton?.text = "立即支付${t?.unitPrice}元"
                }
            recyclerView.adapter = adapter
        }
        // Preselects the label from the first product, e.g. unitPrice 30 gives "立即支付30元"; an empty
        // list leaves the button text unchanged.
        successOb!!.data.firstOrNull()?.let { getViewBinding()?.payButton?.text = "立即支付${it.unitPrice}元" }
    }


    /**
     * All five views share this dialog as their listener, and onClick tells them apart by view id.
     */
    override fun initListener() {
        getViewBinding()?.closeView?.setOnClickListener(this)
        getViewBinding()?.wechatMethod?.setOnClickListener(this)
        getViewBinding()?.alipayMethod?.setOnClickListener(this)
        getViewBinding()?.payButton?.setOnClickListener(this)
        getViewBinding()?.privacyLink?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_dialog_live_vip_recharge_close -> {
                dismiss()
            }
            R.id.tv_dialog_live_vip_recharge_method_we_chat -> {
                // payWay holds the method that confirmPay sends with the order and later uses to
                // pick the SDK; the isSelected flags only drive the visual state.
                if (payWay != 2) {
                    payWay = 2
                }
                getViewBinding()?.wechatMethod?.isSelected = true
                getViewBinding()?.alipayMethod?.isSelected = false
            }
            R.id.tv_dialog_live_vip_recharge_method_alipay -> {
                if (payWay != 1) {
                    payWay = 1
                }
                getViewBinding()?.wechatMethod?.isSelected = false
                getViewBinding()?.alipayMethod?.isSelected = true
            }
            R.id.tv_dialog_live_vip_recharge_pay -> {
                // Debounces the pay button so rapid taps do not create several orders.
                if (!TokenMoneyUtil.isFastClick()) {
                    confirmPay()
                }
            }
            R.id.tv_dialog_live_vip_recharge_bottom_privacy_jump -> {
                CommonWebViewActivity.start(context, "http://activity.example/common/famous/tuiguang/zhibo")
            }
            else -> {}
        }
    }

    /**
     * Returns silently until the product list has loaded and contains at least one item.
     */
    private fun confirmPay() {
        var adapter = getViewBinding()?.recyclerView?.adapter
        if (adapter == null) {
            return
        }
        adapter = adapter as LiveVipProductListAdapter
        if (adapter.data.isEmpty()) {
            return
        }
        // The product comes from the adapter's selection index, not from the item last tapped in
        // the click listener above.
        val product = adapter.data[adapter.selectedPosition]
        LiveNetUtils.createTokenOrder(
            product.id,
            payWay,
            object : CommonResponseListener<TokenOrderBean>() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(successOb: TokenOrderBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // The same payWay decides which part of thirdPayInfo is used: Alipay takes
                        // the body string as its order info, WeChat takes the individual signed
                        // fields.
                        if (payWay == 1) {
                            payByAlipay(activity, successOb!!.data.thirdPayInfo.body)
                        } else if (payWay == 2) {
                            payByWeChat(successOb!!.data.thirdPayInfo)
                        }
                    }
                }

                override fun onFailure(failureObj: Any?) {

                }
            })
    }

    /**
     * The SDK call is awaited inside the coroutine, so the result branches below run only after
     * the user finishes or leaves the Alipay flow.
     */
    fun payByAlipay(activity: Activity, orderInfo: String) {
        coroutineScope.launch {
            val result = getAlipayResult(activity, orderInfo)
            //需要判空处理
            if (result.isNotEmpty()) {
                // PayResult parses the SDK's raw key-value map into a result text and a status
                // code.
                val payResult = PayResult(result)
                val resultInfo: String = payResult.getResult()
                val resultStatus: String = payResult.getResultStatus()
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    T.show("充值成功")
                    dismiss()
                } else {
                    T.show("充值失败")
                }
            } else {
                T.show("充值失败")
            }
        }
    }

    private suspend fun getAlipayResult(
        activity: Activity,
        orderInfo: String
    ): Map<String, String> {
        // payV2 blocks until the payment flow ends, so it runs on the IO dispatcher to keep the
        // main thread free.
        return withContext(Dispatchers.IO) {
            val alipay = PayTask(activity)
            alipay.payV2(orderInfo, true)
        }
    }

    private fun payByWeChat(thirdPayInfo: ThirdPayInfo) {
        // Registered before sendReq so the WeChat callback has a listener when it arrives; both
        // outcomes toast errorMsg, but only success closes the dialog.
        WeChatMoneyResultHandler.registerListener(object : PayResultListener {
            override fun onPayFinish(
                isSuccess: Boolean,
                errorCode: Int?,
                errorMsg: String
            ) {
                if (isSuccess) {
                    T.show(errorMsg)
                    dismiss()
                } else {
                    T.show(errorMsg)
                }
            }

        }, wxApi)
        // Each field is copied unchanged from the server's order, because the sign value is
        // computed over these fields and any change would make it invalid.
        val req = PayReq()
        req.appId = thirdPayInfo.appId
        req.partnerId = thirdPayInfo.partnerId
        req.prepayId = thirdPayInfo.prepayId
        req.packageValue = thirdPayInfo.packageValue
        req.nonceStr = thirdPayInfo.nonceStr
        req.timeStamp = thirdPayInfo.timeStamp
        req.sign = thirdPayInfo.sign
        wxApi?.sendReq(req)
    }

    /**
     * Supplies the view binding that getViewBinding() returns throughout the dialog.
     */
    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLiveVipRechargeBinding {
        return DialogLiveVipRechargeBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.dialog_live_vip_recharge
    }
}
