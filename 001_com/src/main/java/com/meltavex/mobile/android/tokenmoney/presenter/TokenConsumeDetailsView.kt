/*
 * Declares the view contract for a consume-details screen: one callback delivering a nullable
 * consume record together with an integer source type.
 */
package com.meltavex.mobile.android.tokenmoney.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListDataBean

/**
 * 消费详情
 */
interface TokenConsumeDetailsView : IBaseView {
    fun showConsumeDetail(mTokenConsumeListDataBean: TokenConsumeListDataBean?, fromType: Int)
}
