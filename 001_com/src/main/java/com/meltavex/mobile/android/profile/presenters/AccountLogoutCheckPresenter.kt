/*
 * Drives the first account-cancellation screen: it fetches the checklist shown to the user, then
 * checks phone binding before moving on to confirmation. Each request shows a progress dialog and
 * hides it in both callbacks. The presenter calls back into AccountLogoutCheckView only when
 * ResponseUtils reports no error, so a failed or erroneous call leaves the view as it was.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.AccountLogoutCheckBean
import com.meltavex.mobile.android.profile.model.AccountLogoutIsBindPhone
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class AccountLogoutCheckPresenter(context: Context, baseView: AccountLogoutCheckView) : BasePresenter<AccountLogoutCheckView>(context, baseView) {

    fun getCheckList(){
        // The dialog is held locally instead of going through showProgressDialog, so both
        // callbacks must dismiss this same instance.
        val dialog = CommonProgressDialog.makeDialog(context, "loading...")
        dialog.show()
        ProfileNetUtils.getCheckList(object :CommonResponseListener<AccountLogoutCheckBean>(){
            override fun onSuccess(successOb: AccountLogoutCheckBean?, result: String) {
                dialog.dismiss()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    getBaseView()?.apply {
                        initData2View(successOb)
                    }
                }
            }
            override fun onFailure(failureObj: Any?) {
                dialog.dismiss()
            }

        })
    }

    fun checkBindPhone(){
        showProgressDialog("校验中...")
        ProfileNetUtils.checkBindPhone(object :CommonResponseListener<AccountLogoutIsBindPhone>(){
            override fun onSuccess(successOb: AccountLogoutIsBindPhone?, result: String) {
                hideProgressDialog()
                // Only an error-free response reaches the view, which then opens the confirmation
                // screen with the returned result.
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    getBaseView()?.apply {
                        startAccountLogoutConfirmActivity(successOb!!)
                    }
                }
            }
            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

}
