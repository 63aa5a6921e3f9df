/*
 * Sets a new password. setPassword reads both entries from the view, compares them, shows a
 * progress dialog, sends the new one through LoginNetUtils.setPassword and tells the view when it
 * succeeds.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class SetPwdPresenter(context: Context?, baseView: SetPwdView?) : BasePresenter<SetPwdView>(context, baseView) {

    fun setPassword() {
        val newPwd = getBaseView()?.newPassword
        val confirmPwd = getBaseView()?.confirmPassword
        // Kotlin != compares string contents, so a mismatch stops before any request is sent.
        // Length and content rules are not applied here.
        if (newPwd != confirmPwd) {
            T.show("密码前后不一致")
            return
        }
        showProgressDialog("设置中...")
        LoginNetUtils.setPassword(
            newPwd,
            object : CommonResponseListener<BaseResponseBean?>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    // An error response only hides the dialog, and the view gets no call.
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        getBaseView()?.showSetPwdSuccess()
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }
}
