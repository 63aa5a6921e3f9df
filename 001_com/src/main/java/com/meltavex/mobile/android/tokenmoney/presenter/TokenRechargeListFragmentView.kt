/*
 * Defines the contract for the consume list fragment, which receives each successfully loaded page
 * through showConsumeList.
 */
package com.meltavex.mobile.android.tokenmoney.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListBean

interface TokenRechargeListFragmentView:IBaseView {
    fun showConsumeList(successOb: TokenConsumeListBean)

}
