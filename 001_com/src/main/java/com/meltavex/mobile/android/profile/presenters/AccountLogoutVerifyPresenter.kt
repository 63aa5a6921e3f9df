/*
 * Handles the verification step of account cancellation: requesting a verify code, then submitting
 * cancellation with it. Both calls wrap the network request in a local progress dialog that is
 * dismissed on success and failure alike. A successful code request starts the view's countdown
 * and shows a toast. One specific error code instead asks the view to show the image-code dialog,
 * whose values feed imgIck and imgVerifyCode.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.AccountLogoutIsBindPhone
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class AccountLogoutVerifyPresenter(context: Context, baseView: AccountLogoutVerifyView) : BasePresenter<AccountLogoutVerifyView>(context, baseView) {

    /**
     * verifyCode may be null; it is passed unchanged to ProfileNetUtils.cancelAccount, and
     * loutResult is called only on an error-free response.
     */
    fun cancelAccount(verifyCode:String?){
        val dialog = CommonProgressDialog.makeDialog(context, "注销中...")
        dialog.show()
        ProfileNetUtils.cancelAccount(verifyCode,object :CommonResponseListener<AccountLogoutIsBindPhone>(){
            override fun onSuccess(successOb: AccountLogoutIsBindPhone?, result: String) {
                dialog.dismiss()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    getBaseView()?.apply {
                        loutResult()
                    }
                }
            }
            override fun onFailure(failureObj: Any?) {
                dialog.dismiss()
            }

        })
    }

    fun getVerifyCode(imgIck: String, imgVerifyCode: String){
        val dialog = CommonProgressDialog.makeDialog(context, "发送中...")
        dialog.show()
        ProfileNetUtils.getVerifyCode(imgIck, imgVerifyCode,object :CommonResponseListener<AccountLogoutIsBindPhone>(){
            override fun onSuccess(successOb: AccountLogoutIsBindPhone?, result: String) {
                dialog.dismiss()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    getBaseView()?.apply {
                        startCountTime()
                    }
                    T.show("发送成功")
                }else{
                    // Any other error is ignored here: only errorCode 1098042 leads to
                    // showInputImgCodeDialog, and a null successOb or errorCode falls through
                    // silently.
                    val errorCode=successOb?.errorCode
                    if(errorCode!=null&&errorCode==1098042){
                        getBaseView()?.apply {
                            showInputImgCodeDialog()
                        }
                    }
                }
            }
            override fun onFailure(failureObj: Any?) {
                dialog.dismiss()
            }

        })
    }


}
