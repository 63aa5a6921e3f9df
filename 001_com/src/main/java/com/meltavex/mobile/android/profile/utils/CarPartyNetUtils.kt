package com.meltavex.mobile.android.profile.utils

import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConfig

/**
 * 车队派对记录。请求从公共参数开始, sig 最后计算, 以 JSON 提交。
 */
object CarPartyNetUtils {

    private val URL_RECORD_LIST = NetWorkUrlConfig.getBaseUrl(false) + "/voicelive/v1/fleet/getCreateRecord"

    /** 当前用户创建的车队派对记录第 page 页(每页 20 条) */
    fun getRecordList(page: Int, listener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("page", page)
            addParams("pageSize", 20)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(URL_RECORD_LIST)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(listener))
    }
}
