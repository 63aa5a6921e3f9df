package com.meltavex.mobile.android.wxapi

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.obvadex.renren.android.lib.base.dbs.ObjectBox
import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.CenterTipDialog
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.desktop.NewDesktopActivity
import com.meltavex.mobile.android.login.beans.LoginSuccessBean
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.mobile.android.utils.IMLoginInIt
import com.meltavex.mobile.android.utils.Methods
import com.meltavex.mobile.android.utils.Variables
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 第三方(QQ、微信、微博)登录的流程, 以及登录时账号在注销冷静期的恢复提示
 */
object LoginUtils {

    /** 第三方昵称的最大长度, 超出截断 */
    private const val MAX_NICKNAME_LENGTH = 20

    /**
     * 第三方登录成功、但还没进入主页的账号: 新账号要先取第三方资料(昵称、性别、头像)补上, 再进入主页。
     * 以 openId 区分, 只留最近一次。
     */
    private var pendingLogin: LoginSuccessBean? = null
    private var pendingOpenId: String? = null
    private var pendingVisitorSource = 0

    /** 第三方昵称: 去掉首尾空白与换行, 过长时截断 */
    @JvmStatic
    fun formatNickname(nickname: String?): String {
        if (nickname == null) {
            return ""
        }
        val name = nickname.replace(Regex("\\s+"), " ").trim()
        return if (name.length > MAX_NICKNAME_LENGTH) name.substring(0, MAX_NICKNAME_LENGTH) else name
    }

    /**
     * 用第三方授权(openId, accessToken)登录。loginType 即服务端的 wxType: 1 QQ, 2 微信, 3 微博。
     * 成功后交给 login.completeLogin(是否新账号); 失败提示并关闭页面。visitorSource 为游客页的跳转源,
     * 非 0 时登录后回到原来的页面而不是重开主页。
     */
    @JvmStatic
    fun thirdLogin(context: Context?, openId: String?, accessToken: String?, loginType: Int, visitorSource: Int,
                   login: LoginInterface) {
        LoginNetUtils.loginByThird(openId, loginType, accessToken, object : CommonResponseListener<LoginSuccessBean>() {
            override fun onSuccess(successOb: LoginSuccessBean?, result: String) {
                RenrenApplication.getApplicationHandler().post {
                    onThirdLoginResponse(successOb, openId, visitorSource, login)
                }
            }

            override fun onFailure(failureObj: Any?) {
                RenrenApplication.getApplicationHandler().post {
                    T.show("登录失败")
                    login.finishActivity()
                }
            }
        })
    }

    /** 微博登录用的名字, 同 thirdLogin */
    @JvmStatic
    fun loginThirdAccount(context: Context?, openId: String?, accessToken: String?, loginType: Int, visitorSource: Int,
                          login: LoginInterface) {
        thirdLogin(context, openId, accessToken, loginType, visitorSource, login)
    }

    private fun onThirdLoginResponse(bean: LoginSuccessBean?, openId: String?, visitorSource: Int, login: LoginInterface) {
        if (bean == null || !ResponseUtils.getInstance().isNoError(bean)) {
            T.show(bean?.errorMsg ?: "登录失败")
            login.finishActivity()
            return
        }
        // 注销冷静期内的账号: 先问是否恢复, 不登录
        if (bean.data.temporarySuicide == 1) {
            // 登录页在对话框关闭后再关, 先关会带走对话框
            showRestoreAccountDialog(bean.data.temporarySuicideStr, bean.data.sessionKey, bean.data.uid)
                ?.setOnDismissListener { login.finishActivity() } ?: login.finishActivity()
            return
        }
        // 第三方登录没有输入的账号名, 用 uid
        bean.data.account = bean.data.uid.toString()
        pendingLogin = bean
        pendingOpenId = openId
        pendingVisitorSource = visitorSource
        // 还没有昵称的账号是刚由第三方身份建的
        login.completeLogin(TextUtils.isEmpty(bean.data.user_name))
    }

    /**
     * 登录的最后一步: 新账号先取第三方资料(回到 handleThirdUserInfo), 老账号直接保存并进入主页。
     */
    @JvmStatic
    fun completeThirdLogin(openId: String?, accessToken: String?, loginType: Int, isNewAccount: Boolean, login: LoginInterface) {
        val bean = pendingLogin
        if (bean == null || !TextUtils.equals(openId, pendingOpenId)) {
            // 没有这个 openId 的登录结果: 重新登录
            thirdLogin(null, openId, accessToken, loginType, pendingVisitorSource, login)
            return
        }
        if (isNewAccount) {
            login.fetchUserInfo()
        } else {
            enterMain(bean, login)
        }
    }

    /** 微博用的名字, 同 completeThirdLogin */
    @JvmStatic
    fun loginRenren(openId: String?, accessToken: String?, loginType: Int, isNewAccount: Boolean, login: LoginInterface) {
        completeThirdLogin(openId, accessToken, loginType, isNewAccount, login)
    }

    /** 微信用的名字, 同 completeThirdLogin */
    @JvmStatic
    fun onThirdLoginComplete(openId: String?, accessToken: String?, loginType: Int, isNewAccount: Boolean, login: LoginInterface) {
        completeThirdLogin(openId, accessToken, loginType, isNewAccount, login)
    }

    /**
     * 新账号取到第三方资料后: 昵称、头像补进账号(性别与头像已由调用方存进 SettingManager, 作为资料页的默认值),
     * 然后保存并进入主页。登录结果不属于这个 openId 时重新登录。
     */
    @JvmStatic
    fun handleThirdUserInfo(context: Context?, userName: String?, gender: String?, headUrl: String?, openId: String?,
                            accessToken: String?, loginType: Int, login: LoginInterface) {
        RenrenApplication.getApplicationHandler().post {
            val bean = pendingLogin
            if (bean == null || !TextUtils.equals(openId, pendingOpenId)) {
                thirdLogin(context, openId, accessToken, loginType, pendingVisitorSource, login)
                return@post
            }
            if (TextUtils.isEmpty(bean.data.user_name) && !TextUtils.isEmpty(userName)) {
                bean.data.user_name = userName!!
            }
            if (TextUtils.isEmpty(bean.data.head_url) && !TextUtils.isEmpty(headUrl)) {
                bean.data.head_url = headUrl!!
            }
            enterMain(bean, login)
        }
    }

    /** 微博用的名字, 同 handleThirdUserInfo */
    @JvmStatic
    fun doAuthLogin(context: Context?, userName: String?, gender: String?, headUrl: String?, openId: String?,
                    accessToken: String?, loginType: Int, login: LoginInterface) {
        handleThirdUserInfo(context, userName, gender, headUrl, openId, accessToken, loginType, login)
    }

    /** 微信用的名字, 同 handleThirdUserInfo */
    @JvmStatic
    fun registerWithUserInfo(context: Context?, userName: String?, gender: String?, headUrl: String?, openId: String?,
                             accessToken: String?, loginType: Int, login: LoginInterface) {
        handleThirdUserInfo(context, userName, gender, headUrl, openId, accessToken, loginType, login)
    }

    /** 保存账号、记下会话, 打开主页(从游客页来的回到原页面), 关闭登录页 */
    private fun enterMain(bean: LoginSuccessBean, login: LoginInterface) {
        pendingLogin = null
        pendingOpenId = null
        val data = bean.data
        val accountEntryBean = AccountEntryBean(
            data.uid, data.account ?: "", data.pwd ?: "", data.head_url, data.user_name, data.register_time,
            data.register_time_away_now ?: "", data.secretKey, data.sessionKey, data.ticket, data.uniq_key,
            data.web_ticket, System.currentTimeMillis()
        )
        ObjectBox.getAccountEntryBeanBoxStore()?.put(accountEntryBean)
        Variables.clearUserSession()
        Variables.saveLoginInfo(accountEntryBean)
        val context = RenrenApplication.getContext()
        Methods.onLoginSuccess(context)
        IMLoginInIt.getInstance().init()
        if (pendingVisitorSource == 0) {
            val intent = Intent(context, NewDesktopActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
        pendingVisitorSource = 0
        login.finishActivity()
    }

    /** 登录时账号在注销冷静期: 提示用户, 同意后恢复账号, 恢复后需重新登录 */
    @JvmStatic
    fun showRestoreAccountDialog(tip: String?, sessionKey: String?, uid: Long): CenterTipDialog? {
        val activity = RenrenApplication.getCurrentActivity()
        if (activity == null || activity.isFinishing) {
            return null
        }
        return CenterTipDialog(activity)
            .setTip(if (TextUtils.isEmpty(tip)) "账号处于注销冷静期，是否恢复账号？" else tip)
            .setSubmitText("恢复账号")
            .setCancelText("取消")
            .setShowCancel(true)
            .setSubmitClick(CenterTipDialog.ClickMenuListener {
                LoginNetUtils.restoreAccount(sessionKey, uid, object : CommonResponseListener<BaseResponseBean>() {
                    override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                        if (ResponseUtils.getInstance().isNoError(successOb)) {
                            T.show("账号已恢复，请重新登录")
                        } else {
                            T.show(successOb?.errorMsg ?: "恢复失败")
                        }
                    }

                    override fun onFailure(failureObj: Any?) {
                        T.show("恢复失败")
                    }
                })
            })
            .apply { show() }
    }
}
