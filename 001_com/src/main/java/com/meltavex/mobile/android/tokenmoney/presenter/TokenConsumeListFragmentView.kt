/*
 * Declares the view contract for the paged consume list: one callback takes a whole page result,
 * another a single nullable record.
 */
package com.meltavex.mobile.android.tokenmoney.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListBean
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListDataBean

/**
 * 消费明细
 */
interface TokenConsumeListFragmentView : IBaseView {
    fun showConsumeList(successOb: TokenConsumeListBean)
    fun showConsumeListData(detailsBean: TokenConsumeListDataBean?)
}
