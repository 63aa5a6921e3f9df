/*
 * Sends the account-cancellation request from the confirmation screen without a verify code. A
 * locally created progress dialog covers the request and is dismissed in either callback.
 * cancelAccountSuccess on the view runs only when ResponseUtils reports no error, so a failure
 * just closes the dialog.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.AccountLogoutIsBindPhone
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class AccountLogoutConfirmPresenter(context: Context, baseView: AccountLogoutConfirmView) : BasePresenter<AccountLogoutConfirmView>(context, baseView) {
    fun cancelAccount() {
        val dialog = CommonProgressDialog.makeDialog(context, "注销中...")
        dialog.show()
        // The null argument is the verify code; AccountLogoutVerifyPresenter calls the same method
        // with a caller-supplied code.
        ProfileNetUtils.cancelAccount(null, object : CommonResponseListener<AccountLogoutIsBindPhone>() {
            override fun onSuccess(successOb: AccountLogoutIsBindPhone?, result: String) {
                dialog.dismiss()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    getBaseView()?.apply {
                        cancelAccountSuccess()
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                dialog.dismiss()
            }

        })
    }

}
