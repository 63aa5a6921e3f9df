package com.meltavex.mobile.android.login.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.login.beans.LoginSuccessBean
import com.meltavex.mobile.android.login.utils.LoginSuccessUtils
import com.meltavex.mobile.android.wxapi.ThirdConstant
import com.meltavex.net.listeners.CommonResponseListener
import com.meltavex.share.bean.LOGIN_PLATFORM
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.auth.WbConnectErrorMessage
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.tencent.mm.sdk.modelmsg.SendAuth
import com.tencent.mm.sdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * 第三方登录: loginType 0 微博, 1 QQ, 2 微信。微博、QQ授权结果在这里交给服务端登录,
 * 微信授权的结果由微信回到应用的 wxapi 页面处理
 */
class ThirdLoginActivity : FragmentActivity() {
    companion object {
        private const val KEY_LOGIN_TYPE = "login_type"

        fun start(context: Context?, loginType: Int) {
            if (context != null) {
                val intent = Intent(context, ThirdLoginActivity::class.java)
                intent.putExtra(KEY_LOGIN_TYPE, loginType)
                context.startActivity(intent)
            }
        }

        fun launch(context: Context?, loginType: Int) {
            start(context, loginType)
        }

        /** 带分享内容的启动: 把链接分享到 target 对应的第三方客户端 */
        fun start(context: Context?, target: Int, url: String?, title: String?,
                  description: String?, picUrl: String?) {
            shareToThirdParty(context, target, url, title, description, picUrl)
        }

        /**
         * 把一个链接分享到第三方客户端。target: 0 QQ, 1 QQ空间, 2 微信好友, 3 微信朋友圈, 4 微博。
         * 对应客户端没装时用系统的分享选择。
         */
        fun shareToThirdParty(context: Context?, target: Int, url: String?, title: String?,
                              description: String?, picUrl: String?) {
            if (context == null) {
                return
            }
            val text = listOf(title, description, url).filter { !it.isNullOrEmpty() }.joinToString("\n")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, title ?: "")
            intent.putExtra(Intent.EXTRA_TEXT, text)
            val pkg = when (target) {
                0 -> "com.tencent.mobileqq"
                1 -> "com.qzone"
                2, 3 -> "com.tencent.mm"
                4 -> "com.sina.weibo"
                else -> null
            }
            val chooser = if (pkg != null && context.packageManager.getLaunchIntentForPackage(pkg) != null) {
                intent.setPackage(pkg)
                intent
            } else {
                Intent.createChooser(intent, title ?: "")
            }
            if (context !is android.app.Activity) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(chooser)
        }
    }

    private var ssoHandler: SsoHandler? = null
    private var tencent: Tencent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (intent.getIntExtra(KEY_LOGIN_TYPE, -1)) {
            0 -> loginByWeibo()
            1 -> loginByQQ()
            2 -> loginByWeiXin()
            else -> finish()
        }
    }

    private fun loginByWeibo() {
        ssoHandler = SsoHandler(this)
        ssoHandler?.authorize(object : WbAuthListener {
            override fun onSuccess(token: Oauth2AccessToken?) {
                if (token == null || !token.isSessionValid) {
                    onThirdAuthFailed("微博授权失败")
                    return
                }
                val result = JSONObject()
                result.put("token", token.token)
                result.put("openId", token.uid)
                loginByThird(result.toString(), LOGIN_PLATFORM.SINA)
            }

            override fun cancel() {
                onThirdAuthFailed("已取消微博登录")
            }

            override fun onFailure(message: WbConnectErrorMessage?) {
                onThirdAuthFailed("微博授权失败")
            }
        })
    }

    private fun loginByQQ() {
        tencent = Tencent.createInstance(ThirdConstant.QQ_APP_ID, applicationContext)
        tencent?.login(this, "all", object : IUiListener {
            override fun onComplete(response: Any?) {
                // 返回的json里有 access_token 与 openid
                if (response is JSONObject) {
                    loginByThird(response.toString(), LOGIN_PLATFORM.QQ)
                } else {
                    onThirdAuthFailed("QQ授权失败")
                }
            }

            override fun onError(error: UiError?) {
                onThirdAuthFailed("QQ授权失败")
            }

            override fun onCancel() {
                onThirdAuthFailed("已取消QQ登录")
            }
        })
    }

    private fun loginByWeiXin() {
        val api = WXAPIFactory.createWXAPI(this, ThirdConstant.WX_APP_ID, false)
        if (!api.isWXAppInstalled) {
            onThirdAuthFailed("您还没有安装微信哦")
            return
        }
        api.registerApp(ThirdConstant.WX_APP_ID)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login"
        if (!api.sendReq(req)) {
            onThirdAuthFailed("微信授权失败")
            return
        }
        finish()
    }

    private fun loginByThird(thirdLoginResult: String, platform: LOGIN_PLATFORM) {
        LoginSuccessUtils.loginByThird(thirdLoginResult, platform, 0,
            object : CommonResponseListener<LoginSuccessBean>() {
                override fun onSuccess(successOb: LoginSuccessBean?, result: String) {
                    if (successOb != null) {
                        LoginSuccessUtils.saveAccountAndEnterMain(successOb, this@ThirdLoginActivity)
                    }
                    finish()
                }

                override fun onFailure(failureObj: Any?) {
                    finish()
                }
            })
    }

    private fun onThirdAuthFailed(tip: String) {
        T.show(tip)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ssoHandler?.authorizeCallBack(requestCode, resultCode, data)
    }
}
