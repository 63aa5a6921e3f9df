/*
 * Changes the password for the given mobile. It first compares the view's new and confirm fields,
 * then sends both passwords as MD5 digests through LoginNetUtils.modifyPassword, and calls the
 * view back on an error-free reply.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.meltavex.mobile.utils.Md5
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class ChangePwdPresenter(context: Context?, baseView: ChangePwdView?) : BasePresenter<ChangePwdView>(context, baseView) {

    fun changePassword(mobile: String) {
        val oldPwd = baseView?.oldPwd
        val newPwd = baseView?.newPwd
        // A mismatch ends with a toast and no request; the old password is not compared with
        // anything here.
        if (newPwd != baseView?.confirmPwd) {
            T.show("前后密码不一致")
            return
        }
        this.showProgressDialog("修改中...")
        // The new digest goes before the old one, and the fixed 1 fills the verify-type slot.
        // Failures and error replies only hide the dialog.
        LoginNetUtils.modifyPassword(
            mobile, Md5.toMD5(newPwd!!), Md5.toMD5(oldPwd!!), 1,
            object : CommonResponseListener<BaseResponseBean?>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        val baseView = baseView
                        baseView?.onChangePwdSuccess()
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            }
        )
    }
}
