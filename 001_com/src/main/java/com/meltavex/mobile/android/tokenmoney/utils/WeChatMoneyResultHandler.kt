package com.meltavex.mobile.android.tokenmoney.utils

import android.content.Intent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信支付结果: 发起支付的页面先登记回调和它的 IWXAPI; 微信回到应用时(支付结果页)把 intent 交给
 * handleIntent, 结果由 onResp 转给登记的回调。只有微信回报成功(errCode 0)才算支付成功。
 */
object WeChatMoneyResultHandler : IWXAPIEventHandler {

    private var listener: PayResultListener? = null
    private var wxApi: IWXAPI? = null

    fun setPayResultListener(listener: PayResultListener?, wxApi: IWXAPI?) {
        this.listener = listener
        this.wxApi = wxApi
    }

    fun registerListener(listener: PayResultListener?, wxApi: IWXAPI?) {
        setPayResultListener(listener, wxApi)
    }

    /** 交给登记的 IWXAPI 解析; 没有登记时返回 false */
    fun handleIntent(intent: Intent?): Boolean {
        val api = wxApi ?: return false
        return api.handleIntent(intent, this)
    }

    fun release() {
        listener = null
        wxApi = null
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp == null || resp.type != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return
        }
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> listener?.onPayFinish(true, resp.errCode, "充值成功")
            BaseResp.ErrCode.ERR_USER_CANCEL -> listener?.onPayFinish(false, resp.errCode, "已取消支付")
            else -> listener?.onPayFinish(false, resp.errCode, "充值失败")
        }
    }
}
