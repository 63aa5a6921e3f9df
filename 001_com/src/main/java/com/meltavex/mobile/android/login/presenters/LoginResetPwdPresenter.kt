/*
 * Sends a password reset for a mobile number with its verify code and image code, and maps the
 * server's answer onto the view.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class LoginResetPwdPresenter(context: Context, baseView: LoginResetPwdView) : BasePresenter<LoginResetPwdView>(context, baseView) {

    fun resetPassword(mobile:String, verifyCode:String, imgIck:String) {
        // The arguments are passed to the request without any local checks, and no progress dialog
        // is shown first.
        LoginNetUtils.resetPassword(mobile,verifyCode,imgIck,object:CommonResponseListener<BaseResponseBean?>(){
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if(ResponseUtils.getInstance().isNoError(successOb)) {
                    getBaseView()?.showResetSuccess()
                }else{
                    // Error code 1098042 goes to the view's own verify-code error display instead
                    // of the server message. Every other error passes errorMsg to T.show.
                    if(successOb?.errorCode == 1098042) {
                        getBaseView()?.showVerifyCodeError()
                    }else {
                        T.show(successOb?.errorMsg)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }

        })
    }
}
