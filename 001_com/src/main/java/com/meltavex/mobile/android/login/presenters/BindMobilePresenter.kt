/*
 * Drives a mobile-binding screen: it reads the number and code from a BindMobileView, checks the
 * number locally, then sends either the code request or the bind request through LoginNetUtils.
 * Each request opens a progress dialog first and closes it in both callbacks. Only a reply that
 * ResponseUtils reports as error-free moves the view on.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.mobile.android.utils.Methods
import com.meltavex.net.listeners.CommonResponseListener

class BindMobilePresenter(context: Context?, baseView: BindMobileView?) :
    BasePresenter<BindMobileView>(context, baseView) {

    fun bindMobile() {
        val mobile = baseView?.getMobile()
        // An invalid number stops here with a toast, before any dialog opens or any request is
        // sent.
        if (!Methods.isMobileNumber(mobile)) {
            Methods.showToast("手机号码输入错误", false)
            return
        }
        // The verification code is passed on without any local check.
        val verifyCode = baseView?.getVerifyCode()
        showProgressDialog("绑定中...")
        LoginNetUtils.bindMobile(mobile, verifyCode, object : CommonResponseListener<BaseResponseBean?>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // Copied to a local so that the null check and the call use a single read of
                    // the property.
                    val baseView = baseView
                    baseView?.onBindSuccess()
                }
            }

            // Both a transport failure and an error reply end the same way, with only the dialog
            // dismissed and nothing shown to the user.
            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

    fun requestVerifyCode(imgIck: String, imgVerifyCode: String) {
        val mobile = baseView?.getMobile()
        if (!Methods.isMobileNumber(mobile)) {
            Methods.showToast("手机号码输入错误", false)
            return
        }
        showProgressDialog("获取中...")
        LoginNetUtils.sendBindMobileVerifyCode(mobile, imgIck, imgVerifyCode,
            object : CommonResponseListener<BaseResponseBean?>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        val baseView = baseView
                        baseView?.startCountTime()
                    } else if (successOb?.errorCode == 1128026) {
                        val baseView = baseView
                        baseView?.showInputImgCodeDialog()
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }
}
