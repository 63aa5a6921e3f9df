package com.meltavex.mobile.android.profile.utils

import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForProfile

/**
 * 礼物相关接口。每个请求从公共参数开始, sig 在其余参数之后计算, 以 JSON 提交。
 */
object GiftNetUtils {

    /** 给 uid 送礼的人的排行, type 为榜单周期, 分页从 1 开始 */
    @JvmStatic
    fun getGiftRanking(page: Int, type: Int, uid: Long, listener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", uid)
            addParams("type", type)
            addParams("page", page)
            addParams("pageSize", 20)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.getGiftSendUidRank)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(listener))
    }
}
