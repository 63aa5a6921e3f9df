/*
 * Runs the network steps behind the code-entry screen. A resend calls startCountDown on the view,
 * and login sends the phone and code directly. Registration chains submitRegistration,
 * fetchTempPassword, registerAccount and completeLogin, each started only from the previous step's
 * error-free response. Every step shows a progress dialog and hides it in both callbacks. A
 * successful login fills the account fields before handing the bean to LoginSuccessUtils.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context

import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.beans.LoginSuccessBean
import com.meltavex.mobile.android.login.beans.VerifyCodeGetTempPwdBean
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.mobile.android.login.utils.LoginSuccessUtils

/**
 * 描述: 验证码第二验证页面 presenter类
 *
 */
class LoginVerifyCodeSecondPresenter(context: Context?, baseView: LoginVerifyCodeSecondView?) :
    BasePresenter<LoginVerifyCodeSecondView>(context, baseView) {

    /**
     * 当日验证码次数达到上限的回调,弹框提示
     */
    private fun notifyDailyLimit() {
        // Returns silently when there is no context.
        if (context == null) return
        IOSChooseDialog(
            context!!,
            "您今日接收短信验证码次数 已达上限，请联系微信客服： 示例服务号（exampleservice） 或明日再尝试。",
            "",
            "我知道了"
        ).show()
    }

    fun sendVerifyCode(phone: String?) {
        showProgressDialog("获取中")
        // The flag is always 0 here, while the first step passes the caller's value.
        LoginNetUtils.getVerifyCode(phone, 0,
            object : CommonResponseListener<BaseResponseBean?>() {
                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }

                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        getBaseView()?.startCountDown()
                    } else {
                        // Only code 10 gets extra handling; other codes get only what isNoError
                        // does.
                        when (successOb?.errorCode) {
                            //当日验证码次数已达上限
                            10 -> {
                                notifyDailyLimit()
                            }
                        }
                    }
                }
            })
    }

    /**
     * 注册:使用临时密码登录
     */
    fun registerAccount(phone: String?, password: String?) {
        showProgressDialog("注册中")
        // Both arguments are forced with !!, so a null phone or password throws here. rKey is
        // passed as null, and the dialog opened here is hidden by completeLogin's callbacks.
        completeLogin(phone!!, password!!, null)
    }

    /**
     * 登录：携带短信验证码登录
     */
    fun loginByVerifyCode(phone: String?, verifyCode: String?) {
        showProgressDialog("登录中")
        LoginNetUtils.loginByVerifyCode(
            phone,
            verifyCode,
            object : CommonResponseListener<LoginSuccessBean?>() {
                override fun onSuccess(successOb: LoginSuccessBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // The bean and the phone are forced non-null. pwd is set to an empty
                        // string because no password was sent for this login.
                        successOb!!.data.account = phone!!
                        successOb.data.pwd = ""
                        LoginSuccessUtils.onLoginSuccess(successOb, context)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }

            })
    }

    /**
     * 注册:提交验证码
     */
    fun submitRegistration(phone: String?, verifyCode: String?) {
        showProgressDialog("注册中")
        // The "3" is passed unchanged to checkVerifyCode. Only an error-free response continues to
        // fetchTempPassword; otherwise the chain stops after the dialog is hidden.
        LoginNetUtils.checkVerifyCode(phone, verifyCode, "3", object :
            CommonResponseListener<BaseResponseBean?>() {
            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }

            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    fetchTempPassword(phone, verifyCode)
                }
            }

        })
    }

    /**
     * 注册获取临时密码
     */
    fun fetchTempPassword(phone: String?, verifyCode: String?) {
        showProgressDialog("注册中")
        LoginNetUtils.getTempPassword(phone, verifyCode,
            object : CommonResponseListener<VerifyCodeGetTempPwdBean?>() {
                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }

                override fun onSuccess(successOb: VerifyCodeGetTempPwdBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // The server-issued password becomes the login password: a returned value
                        // is sent to loginByPassword and, on success, stored in data.pwd.
                        registerAccount(phone, successOb!!.password)
                    }
                }

            })
    }

    /**
     * 登录完成
     */
    private fun completeLogin(phone: String, pwd: String, rKey: String?) {
        // Hides the dialog opened by registerAccount. Unlike loginByVerifyCode, it stores the real
        // password in data.pwd.
        LoginNetUtils.loginByPassword(phone, pwd, rKey, object :
            CommonResponseListener<LoginSuccessBean?>() {
            override fun onSuccess(successOb: LoginSuccessBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    successOb!!.data.account = phone
                    successOb.data.pwd = pwd
                    LoginSuccessUtils.onLoginSuccess(successOb, context)
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }
}
