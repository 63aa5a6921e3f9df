/*
 * Backs a forgotten-password flow with four independent requests: sending a verification code,
 * checking it, and two password updates that differ only in the LoginNetUtils call they use. Every
 * request opens a progress dialog, closes it in both callbacks, and on an error-free reply hands
 * control to one ForgetToResetPwdView callback. Most error replies toast the server's errorMsg. No
 * state is kept between calls, so the view decides the order of the steps.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.beans.LoginSendVerifyCodeBean
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class ForgetToResetPwdPresenter(context: Context, baseView: ForgetToResetPwdView) :
    BasePresenter<ForgetToResetPwdView>(context, baseView) {

    /**
     * Passwords are sent exactly as given, with no hashing here. ChangePwdPresenter, by contrast,
     * sends MD5 digests to the same modifyPassword call.
     */
    fun resetPassword(
        mobile: String,
        newPassword: String,
        oldPassword: String,
        verifyType: Int
    ) {
        this.showProgressDialog("修改中")
        LoginNetUtils.modifyPassword(
            mobile,
            newPassword,
            oldPassword,
            verifyType,
            object : CommonResponseListener<BaseResponseBean?>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        val baseView = baseView
                        baseView?.onPasswordReset()
                    } else {
                        T.show(successOb?.errorMsg)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            }
        )
    }

    /**
     * Same flow as resetPassword but through LoginNetUtils.resetPassword. Both end in
     * onPasswordReset, so the view cannot tell which one ran.
     */
    fun resetPasswordByVerify(
        mobile: String,
        newPassword: String,
        oldPassword: String,
        verifyType: Int
    ) {
        this.showProgressDialog("修改中")
        LoginNetUtils.resetPassword(mobile, newPassword, oldPassword, verifyType, object : CommonResponseListener<BaseResponseBean?>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    val baseView = baseView
                    baseView?.onPasswordReset()
                } else {
                    T.show(successOb?.errorMsg)
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

    /**
     * onVerifyCodeSent receives the mobile echoed back in the reply data, not the argument. An
     * error-free reply without that field does nothing beyond closing the dialog.
     */
    fun sendVerifyCode(
        mobile: String,
        verifyCode: String,
        imgIck: String
    ) {
        this.showProgressDialog("发送中")
        LoginNetUtils.sendVerifyCode(
            mobile,
            verifyCode,
            imgIck,
            object : CommonResponseListener<LoginSendVerifyCodeBean?>() {
                override fun onSuccess(successOb: LoginSendVerifyCodeBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        if (successOb?.data?.mobile != null) {
                            val baseView = baseView
                            baseView?.onVerifyCodeSent(successOb.data.mobile)
                        }
                    } else if (successOb != null && successOb.errorCode == 1098042) {
                        val baseView = baseView
                        baseView?.showImgCodeRequired()
                    } else {
                        T.show(if (successOb != null) successOb.errorMsg else null)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            }
        )
    }

    /**
     * On success only onVerifyCodeChecked runs; changing the password still needs a separate
     * resetPassword or resetPasswordByVerify call.
     */
    fun checkVerifyCode(
        mobile: String,
        verifyCode: String,
        imgIck: String
    ) {
        this.showProgressDialog("发送中")
        LoginNetUtils.checkVerifyCode(mobile, verifyCode, imgIck, object : CommonResponseListener<BaseResponseBean?>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    val baseView = baseView
                    baseView?.onVerifyCodeChecked()
                } else {
                    T.show(successOb?.errorMsg)
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }
}
