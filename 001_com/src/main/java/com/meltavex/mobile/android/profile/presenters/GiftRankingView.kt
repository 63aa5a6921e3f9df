/*
 * Receives one page of gift ranking rows; null means the request failed or the reply carried an
 * error.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.GiftRankingDataList

interface GiftRankingView : IBaseView {
    fun showRankingList(giftSendVOS: List<GiftRankingDataList>?)
}
