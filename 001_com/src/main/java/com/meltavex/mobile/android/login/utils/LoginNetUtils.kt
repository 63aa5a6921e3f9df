package com.meltavex.mobile.android.login.utils

import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForLogin
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForProfile
import com.meltavex.mobile.android.utils.Variables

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
     * 退出登录: 通知服务端当前用户下线
     */
    fun logout(commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForLogin.logout)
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

    /** 第三方登录, 同 loginByThird */
    fun thirdLogin(openId: String?, wxType: Int, accessToken: String?, commonResponseListener: CommonResponseListener<*>) {
        loginByThird(openId, wxType, accessToken, commonResponseListener)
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

    /**
     * 获取短信验证码: type 0 登录, 1 注册
     */
    fun getVerifyCode(mobile: String?, type: Int, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("mobile", mobile)
            addParams("type", type)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForLogin.getLoginVerifyCode)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 发送登录短信验证码; 服务端要求时带上图形验证码(verificationCode 与其 ick)
     */
    fun sendVerifyCode(mobile: String?, verificationCode: String?, imgIck: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("mobile", mobile)
            if (!verificationCode.isNullOrEmpty()) {
                addParams("verificationCode", verificationCode)
                addParams("ick", imgIck)
            }
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForLogin.getLoginVerifyCode)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 短信验证码登录, 需要时带上图形验证码
     */
    fun loginWithVerifyCode(mobile: String?, verifyCode: String?, verificationCode: String?, imgIck: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("mobile", mobile)
            addParams("verifyCode", verifyCode)
            if (!verificationCode.isNullOrEmpty()) {
                addParams("verificationCode", verificationCode)
                addParams("ick", imgIck)
            }
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForLogin.loginByVerifyCode)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 短信验证码登录
     */
    fun loginByVerifyCode(mobile: String?, verifyCode: String?, commonResponseListener: CommonResponseListener<*>) {
        loginWithVerifyCode(mobile, verifyCode, null, null, commonResponseListener)
    }

    /**
     * 校验短信验证码; type 为验证码的用途
     */
    fun checkVerifyCode(mobile: String?, verifyCode: String?, type: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("mobile", mobile)
            addParams("verifyCode", verifyCode)
            addParams("type", type)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForLogin.checkVerifyCode)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 手机号加验证码注册, 服务端返回一个临时密码
     */
    fun getTempPassword(mobile: String?, verifyCode: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("mobile", mobile)
            addParams("verifyCode", verifyCode)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.registerGetTempPwd)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 账号密码登录; rKey 为加密密码时用的 key, 可为空
     */
    fun loginByPassword(account: String?, pwd: String?, rKey: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("account", account)
            addParams("pwd", pwd)
            if (!rKey.isNullOrEmpty()) {
                addParams("rKey", rKey)
            }
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForLogin.getLoginByPwd)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 用 Variables 里已保存的账号和密码重新登录(切换账号时先由 Variables.saveLoginInfo 写入)
     */
    fun loginWithSavedAccount(commonResponseListener: CommonResponseListener<*>) {
        loginByPassword(Variables.account, Variables.password, null, commonResponseListener)
    }

    /**
     * 第三方账号设置登录密码
     */
    fun setPassword(newPwd: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("newPwd", newPwd)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.setPwdThirdParty)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 登录后修改密码; 密码已做 md5, verifyType 为校验方式
     */
    fun modifyPassword(mobile: String?, newPwd: String?, oldPwd: String?, verifyType: Int, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("mobile", mobile)
            addParams("newPwd", newPwd)
            addParams("oldPwd", oldPwd)
            addParams("verifyType", verifyType)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.changePassword)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 未登录时重设密码
     */
    fun resetPassword(mobile: String?, newPwd: String?, oldPwd: String?, verifyType: Int, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("mobile", mobile)
            addParams("newPwd", newPwd)
            addParams("oldPwd", oldPwd)
            addParams("verifyType", verifyType)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.notLoginChangePassword)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 未登录重设密码: 向账号的手机号发送验证码, 需要时带上图形验证码
     */
    fun resetPassword(mobile: String?, verificationCode: String?, imgIck: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("mobile", mobile)
            if (!verificationCode.isNullOrEmpty()) {
                addParams("verificationCode", verificationCode)
                addParams("ick", imgIck)
            }
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.notLoginSendVerifyCode)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 登录页的问题反馈
     */
    fun sendFeedback(appVersion: String?, contact: String?, content: String?, subjectId: Int, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("appVersion", appVersion)
            addParams("contact", contact)
            addParams("content", content)
            addParams("subjectId", subjectId)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.feedback)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 登录页问题反馈的分类
     */
    fun getFeedbackSubjects(status: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("status", status)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.getFeedbackLoginSubjects)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 图形验证码(Base64 图片与 ick)
     */
    fun requestImageCode(type: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("type", type)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.getBase64ImgCode)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 当前账号绑定手机号
     */
    fun bindMobile(mobile: String?, verifyCode: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("mobile", mobile)
            addParams("verifyCode", verifyCode)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.newBindMobile)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 绑定手机号的短信验证码, 需要时带上图形验证码
     */
    fun sendBindMobileVerifyCode(mobile: String?, imgIck: String?, verificationCode: String?, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("mobile", mobile)
            if (!verificationCode.isNullOrEmpty()) {
                addParams("verificationCode", verificationCode)
                addParams("ick", imgIck)
            }
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.newVerifyMobileBind)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }
}
