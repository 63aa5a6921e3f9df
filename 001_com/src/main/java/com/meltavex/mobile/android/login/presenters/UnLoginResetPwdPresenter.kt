/*
 * Asks the server for a password-reset verification code without a login and passes the result to
 * an UnLoginResetPwdView. A progress dialog is shown before the request and hidden in both
 * callbacks. A successful response with a mobile number calls onCodeSent. Error code 1098042 calls
 * onImageCodeRequired, and any other error shows its message.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context
import android.text.TextUtils
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.beans.LoginSendVerifyCodeBean
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class UnLoginResetPwdPresenter(context: Context, baseView: UnLoginResetPwdView) :
    BasePresenter<UnLoginResetPwdView>(context, baseView) {

     fun sendVerifyCode(mobile: String, verifyCode: String, imgIck: String) {
        showProgressDialog("发送中")
        LoginNetUtils.sendVerifyCode(
            mobile,
            verifyCode,
            imgIck,
            object :
                CommonResponseListener<LoginSendVerifyCodeBean?>() {
                override fun onSuccess(successOb: LoginSendVerifyCodeBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // A response with no error but an empty mobile number leaves the view
                        // untouched.
                        if (!TextUtils.isEmpty(
                                successOb?.data?.mobile
                            )
                        ) {
                            val baseView = getBaseView()
                            // TextUtils.isEmpty treats null as empty, so mobile is non-null when
                            // this runs.
                            baseView?.onCodeSent(successOb?.data?.mobile!!)
                        }

                    }else if (successOb != null && successOb.errorCode == 1098042) {
                        getBaseView()?.onImageCodeRequired()
                    } else {
                        T.show(successOb?.errorMsg)
                    }
                }

                // On failure only the dialog is closed, and no message is shown.
                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }
}
