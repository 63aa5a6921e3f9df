/*
 * Fetches one page of consume records through MoneyNetUtils and passes the outcome to the view. A
 * response that passes the isNoError check sets root layout status 1 and then hands over the whole
 * list bean. An error response or a network failure sets root layout status 3, but only when page
 * 0 was requested.
 */
package com.meltavex.mobile.android.tokenmoney.presenter

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListBean
import com.meltavex.mobile.android.tokenmoney.utils.MoneyNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 消费明细
 */
class TokenConsumeListFragmentPresenter(context: Context, baseView: TokenConsumeListFragmentView) : BasePresenter<TokenConsumeListFragmentView>(context, baseView) {

    /**
     * 加载消费明细
     */
    fun loadConsumeList(page: Int) {
        MoneyNetUtils.getTokenConsumeList(2, page, object : CommonResponseListener<TokenConsumeListBean>(){
            override fun onSuccess(successOb: TokenConsumeListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRootLayoutStatus(1)
                    baseView?.showConsumeList(successOb!!)
                } else {
                    // For page 1 or later, an error response changes nothing on the view.
                    if (page == 0) {
                        baseView?.showRootLayoutStatus(3)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                if (page == 0) {
                    baseView?.showRootLayoutStatus(3)
                }
            }
        })
    }
}
