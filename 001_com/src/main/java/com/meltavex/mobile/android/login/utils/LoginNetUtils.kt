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

    /**
     * 第三方登录: 平台(wxType 1 QQ, 2 微信, 3 微博)授权得到的 openId 与 accessToken
     */
    fun loginByThird(openId: String?, wxType: Int, accessToken: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("openId", openId)
            addParams("wxType", wxType)
            addParams("accessToken", accessToken)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForLogin.loginByThird)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 当前账号绑定第三方平台
     */
    fun bindThirdParty(openId: String?, wxType: Int, accessToken: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("openId", openId)
            addParams("wxType", wxType)
            addParams("accessToken", accessToken)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForLogin.bindThirdParty)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 恢复注销冷静期内的账号, 用登录返回的 sessionKey
     */
    fun restoreAccount(sessionKey: String?, uid: Long, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", uid)
            addParams("sessionKey", sessionKey)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.restoreAccount)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 账号密码登录; 密码已做 md5, 多次失败后服务端要求图形验证码(verificationCode 与其 ick)
     */
    fun login(account: String?, md5Pwd: String?, verificationCode: String?, imgIck: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("account", account)
            addParams("pwd", md5Pwd)
            if (!verificationCode.isNullOrEmpty()) {
                addParams("verificationCode", verificationCode)
                addParams("ick", imgIck)
            }
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForLogin.getLoginByPwd)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }
}
