package com.meltavex.mobile.android.login.utils

import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForLogin
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForProfile

/**
 * 登录相关接口。每个请求从公共参数开始，sig 在其余参数之后计算，以 JSON 提交。
 */
object LoginNetUtils {

    /**
     * 当前用户登录 IM 用的签名
     */
    fun getTxUserSig(commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.getUserSig)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 一键登录: 运营商认证得到的 token 与运营商
     */
    fun oneClickLogin(token: String?, carrier: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("token", token)
            addParams("carrier", carrier)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForLogin.quickLogin)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }
}
