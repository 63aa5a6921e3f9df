package com.meltavex.mobile.android.profile.utils

import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConfig

/**
 * 头像框商城: 列表、详情、购买、佩戴与卸下。请求从公共参数开始, sig 最后计算, 以 JSON 提交。
 */
object FrameNetUtils {

    private val FRAME_BASE = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/headframe"
    private val URL_FRAME_LIST = "$FRAME_BASE/list"
    private val URL_FRAME_DETAIL = "$FRAME_BASE/detail"
    private val URL_FRAME_BUY = "$FRAME_BASE/buy"
    private val URL_FRAME_EQUIP = "$FRAME_BASE/use"
    private val URL_FRAME_REMOVE = "$FRAME_BASE/disuse"

    private fun post(url: String, listener: CommonResponseListener<*>, vararg params: Pair<String, Any?>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            for ((key, value) in params) {
                addParams(key, value)
            }
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(url)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(listener))
    }

    /** 头像框列表第 page 页 */
    fun getFrameList(page: Int, listener: CommonResponseListener<*>) {
        post(URL_FRAME_LIST, listener, "page" to page, "pageSize" to 20)
    }

    /** 一个头像框的详情 */
    fun getFrameDetail(id: Int, listener: CommonResponseListener<*>) {
        post(URL_FRAME_DETAIL, listener, "headFrameId" to id)
    }

    /** 按 priceLevel 档位购买头像框 */
    fun buyFrame(id: Int, priceLevel: Int, listener: CommonResponseListener<*>) {
        post(URL_FRAME_BUY, listener, "headFrameId" to id, "priceLevel" to priceLevel)
    }

    /** 佩戴头像框 */
    fun equipFrame(id: Int, listener: CommonResponseListener<*>) {
        post(URL_FRAME_EQUIP, listener, "headFrameId" to id)
    }

    /** 卸下当前佩戴的头像框 */
    fun removeFrame(listener: CommonResponseListener<*>) {
        post(URL_FRAME_REMOVE, listener)
    }
}
