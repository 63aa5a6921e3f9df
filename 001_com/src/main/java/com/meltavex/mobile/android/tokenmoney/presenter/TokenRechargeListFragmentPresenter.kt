/*
 * Loads one page of the token consume list and tells the view which root layout status to show and
 * which data to display.
 */
package com.meltavex.mobile.android.tokenmoney.presenter

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListBean
import com.meltavex.mobile.android.tokenmoney.utils.MoneyNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class TokenRechargeListFragmentPresenter(
    context: Context,
    baseView: TokenRechargeListFragmentView
) : BasePresenter<TokenRechargeListFragmentView?>(
    context, baseView
) {
    /**
     * On success, status 1 is set and the whole bean is passed on. An error response or a failure
     * sets status 3 only when page is 0, so a failed later page leaves the existing list on
     * screen. A null isNoError result changes nothing.
     */
    fun loadConsumeList(page: Int) {
        MoneyNetUtils.getTokenConsumeList( 1, page, object : CommonResponseListener<TokenConsumeListBean>() {
            override fun onSuccess(successOb: TokenConsumeListBean?, result: String) {
                ResponseUtils.getInstance().isNoError(successOb?.let { it })?.let {
                    if (it) {
                        // showRootLayoutStatus is not declared in TokenRechargeListFragmentView,
                        // so it comes from IBaseView.
                        getBaseView()?.showRootLayoutStatus(1)
                        getBaseView()?.showConsumeList(successOb!!)
                    } else {
                        if (page == 0) {
                            getBaseView()?.showRootLayoutStatus(3)
                        }
                    }
                }

            }

            override fun onFailure(failureObj: Any?) {
                if (page == 0) {
                    getBaseView()?.showRootLayoutStatus(3)
                }
            }
        })
    }
}
