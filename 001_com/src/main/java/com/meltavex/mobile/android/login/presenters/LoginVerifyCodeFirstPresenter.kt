/*
 * Requests an SMS code for the first login step. When the server reports no error, it tells the
 * view to open the code-entry screen with the same phone and register flag. Failures only hide the
 * progress dialog. Error codes choose between a daily-limit dialog, a retry and the shared error
 * handling.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context

import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.utils.LoginNetUtils

/**
 * 描述:验证码登录 presenter类
 *
 */
class LoginVerifyCodeFirstPresenter(context: Context?, baseView: LoginVerifyCodeFirstView?) :
    BasePresenter<LoginVerifyCodeFirstView>(context, baseView) {

    /**
     * 当日验证码次数达到上限的回调,弹框提示
     */
    private fun notifyDailyLimit() {
        // Returns silently when there is no context, so no limit message is shown.
        if (context == null) return
        IOSChooseDialog(
            context!!,
            "您今日接收短信验证码次数 已达上限，请联系微信客服： 示例服务号（exampleservice） 或明日再尝试。",
            "",
            "我知道了"
        ).show()
    }

    /**
     * 获取验证码
     */
    fun requestVerifyCode(phone: String?, isRegister: Int) {
        // The dialog is hidden in both callbacks, so every finished request closes it.
        showProgressDialog("获取中")
        LoginNetUtils.getVerifyCode(phone, isRegister, object :
            CommonResponseListener<BaseResponseBean?>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    getBaseView()?.startLoginVerifyCodeSecondActivity(phone, isRegister)
                } else {
                    when (successOb?.errorCode) {
                        //当日验证码次数已达上限
                        10 -> {
                            notifyDailyLimit()
                        }
                        // Retries the whole request with the flag set to 0, which opens a new
                        // progress dialog; another 10001 response retries once more.
                        10001 -> {
                            requestVerifyCode(phone, 0)
                        }
                        // Code 20012 and all other codes take the same path: isNoError is called
                        // again and its result is ignored.
                        20012 -> {
                            ResponseUtils.getInstance().isNoError(successOb)
                        }
                        else -> {
                            ResponseUtils.getInstance().isNoError(successOb)
                        }
                    }
                }

            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

}
