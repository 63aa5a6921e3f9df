/*
 * Turns a third-party login result (a JSON string) into an open id, a numeric platform type and an
 * access token, then sends them to the server either to bind that account or to log in with it.
 * Server replies are passed to the caller's optional listener: onSuccess only for error-free
 * replies, onFailure with an empty string otherwise. After a successful login,
 * saveAccountAndEnterMain stores the account and resets the global session. It then starts IM and
 * opens MainActivity in a cleared task. A reply flagged temporarySuicide stores its secretKey
 * globally and shows a restore-account dialog instead of reporting success.
 */
package com.meltavex.mobile.android.login.utils

import android.content.Context
import android.content.Intent
import com.obvadex.renren.android.lib.base.config.Constants
import com.obvadex.renren.android.lib.base.dbs.ObjectBox
import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.desktop.activitys.MainActivity
import com.meltavex.mobile.android.login.beans.LoginSuccessBean
import com.meltavex.mobile.android.utils.IMLoginInIt
import com.meltavex.mobile.android.utils.Methods
import com.meltavex.mobile.android.utils.Variables
import com.meltavex.mobile.android.wxapi.LoginUtils
import com.meltavex.mobile.android.wxapi.ThirdConstant
import com.meltavex.net.listeners.CommonResponseListener
import com.meltavex.share.bean.LOGIN_PLATFORM
import org.json.JSONObject

/**
 * Stateless singleton; its only side effects are on Constants, Variables, ObjectBox and activity
 * navigation.
 */
object LoginSuccessUtils {

    /**
     * Bad input fails early: JSONObject throws JSONException on a string that is not valid JSON,
     * before any request is made.
     */
    fun bindThirdParty(
        thirdLoginResult: String,
        loginPlatform: LOGIN_PLATFORM,
        commonResponseListener: CommonResponseListener<LoginSuccessBean>?

    ) {

        val jsonObject = JSONObject(thirdLoginResult)
        // Platform code sent to the server: QQ is 1, WEIXIN is 2, SINA is 3, and any other
        // platform is 0.
        val wxType = when (loginPlatform) {
            LOGIN_PLATFORM.QQ -> {

                1
            }
            LOGIN_PLATFORM.WEIXIN -> {
                2
            }
            LOGIN_PLATFORM.SINA -> {

                3
            }
            else -> {
                0
            }
        }
        // WEIXIN and QQ results carry the token under "access_token", SINA under "token". A
        // missing key yields "" instead of throwing.
        val accessToken = when (loginPlatform) {
            LOGIN_PLATFORM.WEIXIN, LOGIN_PLATFORM.QQ -> {

                if (jsonObject.has("access_token")) jsonObject.getString("access_token") else ""
            }
            LOGIN_PLATFORM.SINA -> {

                if (jsonObject.has("token")) jsonObject.getString("token") else ""
            }
            else -> {
                ""
            }
        }

        // The key differs only in case, "openid" versus "openId", so it must match the platform
        // exactly.
        val openId = when (loginPlatform) {
            LOGIN_PLATFORM.WEIXIN, LOGIN_PLATFORM.QQ -> {

                if (jsonObject.has("openid")) jsonObject.getString("openid") else ""
            }
            LOGIN_PLATFORM.SINA -> {
                if (jsonObject.has("openId")) jsonObject.getString("openId") else ""
            }
            else -> {
                ""
            }
        }
        LoginNetUtils.bindThirdParty(
            openId,
            wxType,
            accessToken,
            object : CommonResponseListener<LoginSuccessBean>() {
                override fun onSuccess(successOb: LoginSuccessBean?, result: String) {
                    // A reply that arrives but reports an error shows a short toast and is
                    // reported to the caller as a failure.
                    if (ResponseUtils.getInstance().isNoError(successOb)) {

                        commonResponseListener?.onSuccess(successOb, result)

                    } else {
                        T.show("绑定失败")
                        commonResponseListener?.onFailure("")
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    // Every failure reaches the caller as "", so callers cannot tell a network
                    // failure from a server-side error.
                    commonResponseListener?.onFailure("")
                }
            })
    }

    /**
     * Builds openId, wxType and accessToken exactly as bindThirdParty does, then calls
     * LoginNetUtils.loginByThird.
     */
    fun loginByThird(
        thirdLoginResult: String,
        loginPlatform: LOGIN_PLATFORM,
        isVisitor: Int,
        commonResponseListener: CommonResponseListener<LoginSuccessBean>?
    ) {

        val jsonObject = JSONObject(thirdLoginResult)
        val wxType = when (loginPlatform) {
            LOGIN_PLATFORM.QQ -> {

                1
            }
            LOGIN_PLATFORM.WEIXIN -> {
                2
            }
            LOGIN_PLATFORM.SINA -> {

                3
            }
            else -> {
                0
            }
        }
        val accessToken = when (loginPlatform) {
            LOGIN_PLATFORM.WEIXIN, LOGIN_PLATFORM.QQ -> {

                if (jsonObject.has("access_token")) jsonObject.getString("access_token") else ""
            }
            LOGIN_PLATFORM.SINA -> {

                if (jsonObject.has("token")) jsonObject.getString("token") else ""
            }
            else -> {
                ""
            }
        }

        val openId = when (loginPlatform) {
            LOGIN_PLATFORM.WEIXIN, LOGIN_PLATFORM.QQ -> {

                if (jsonObject.has("openid")) jsonObject.getString("openid") else ""
            }
            LOGIN_PLATFORM.SINA -> {
                if (jsonObject.has("openId")) jsonObject.getString("openId") else ""
            }
            else -> {
                ""
            }
        }

        val appId = when (loginPlatform) {
            LOGIN_PLATFORM.WEIXIN, LOGIN_PLATFORM.QQ -> {

                ThirdConstant.QQ_APP_ID
            }
            LOGIN_PLATFORM.SINA -> {

                ThirdConstant.SINA_APP_ID
            }
            else -> {
                ""
            }
        }
        LoginNetUtils.loginByThird(
            openId,
            wxType,
            accessToken,
            object : CommonResponseListener<LoginSuccessBean>() {
                override fun onSuccess(successOb: LoginSuccessBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // When temporarySuicide is 1, the caller gets onFailure and the restore
                        // dialog is scheduled. The return then keeps onSuccess from also firing.
                        if (successOb?.data!!.temporarySuicide == 1) {
                            commonResponseListener?.onFailure("")
                            // Stored before posting, because the dialog runs later and depends on
                            // this global key being set.
                            Constants.m_secretKey = successOb.data.secretKey
                            // Posted to the application handler so the dialog runs outside this
                            // network callback.
                            RenrenApplication.getApplicationHandler().post {
                                loginWithTemporaryToken(successOb)
                            }
                            return
                        }

                        // The uid becomes the stored account name; for example, uid 12345 is saved
                        // as account "12345".
                        successOb.data.account = successOb.data.uid.toString()
                        commonResponseListener?.onSuccess(successOb, result)

                    } else {
                        commonResponseListener?.onFailure("")
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    commonResponseListener?.onFailure("")
                }
            })
    }

    private fun loginWithTemporaryToken(bean: LoginSuccessBean) {

        // Hands the server's message, session key and uid to the restore-account dialog.
        LoginUtils.showRestoreAccountDialog(
            bean.data.temporarySuicideStr,
            bean.data.sessionKey,
            bean.data.uid
        )
    }


    /**
     *  登录成功: 保存账号并进入主页, 同 saveAccountAndEnterMain
     */
    fun onLoginSuccess(loginSuccessBean: LoginSuccessBean, context: Context?) {
        // Kept as an alias so both entry points share the same save-and-navigate sequence.
        saveAccountAndEnterMain(loginSuccessBean, context)
    }

    /**
     *  登录成功后数据保存并进入主页
     *
     *  @param  loginSuccessBean    登录成功返回的实体类
     */
    fun saveAccountAndEnterMain(loginSuccessBean: LoginSuccessBean, context: Context?) {
        val uid = loginSuccessBean.data.uid
        // Nullable text fields (account, pwd, register_time_away_now) default to "" before being
        // stored.
        val account = loginSuccessBean.data.account ?: ""
        val pwd = loginSuccessBean.data.pwd ?: ""
        val head_url = loginSuccessBean.data.head_url
        val user_name = loginSuccessBean.data.user_name
        val register_time = loginSuccessBean.data.register_time
        val register_time_away_now = loginSuccessBean.data.register_time_away_now ?: ""
        val secretKey = loginSuccessBean.data.secretKey
        val sessionKey = loginSuccessBean.data.sessionKey
        val ticket = loginSuccessBean.data.ticket
        val uniq_key = loginSuccessBean.data.uniq_key

        val web_ticket = loginSuccessBean.data.web_ticket


        // Wall-clock time in milliseconds, recorded in the entry as the moment of this login.
        val cureentTime = System.currentTimeMillis()


        val accountEntryBean = AccountEntryBean(
            uid,
            account,
            pwd,
            head_url,
            user_name,
            register_time,
            register_time_away_now,
            secretKey,
            sessionKey,
            ticket,
            uniq_key,
            web_ticket,
            cureentTime
        )


        // If the box store is null, nothing is persisted, but the in-memory session steps below
        // still run.
        ObjectBox.getAccountEntryBeanBoxStore()?.put(accountEntryBean)

        // The old session is cleared first, so values from a previous user cannot survive next to
        // the new login info.
        Variables.clearUserSession()
        Variables.saveLoginInfo(accountEntryBean)
        Methods.onLoginSuccess(context)
        // IM start-up runs only after the new login info is in Variables.
        IMLoginInIt.getInstance().init()
        // A null context falls back to the current activity. NEW_TASK and CLEAR_TASK drop the
        // login screens, so Back from MainActivity does not return to them.
        if (context == null) {
            RenrenApplication.getCurrentActivity().startActivity(
                Intent(RenrenApplication.getCurrentActivity(), MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        } else {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }

    }
}
