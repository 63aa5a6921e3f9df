/*
 * Loads one page of a user's gift ranking and hands the giftSendVOS list to GiftRankingView.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.GiftRankingBean
import com.meltavex.mobile.android.profile.utils.GiftNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class GiftRankingPresenter(context: Context?, baseView: GiftRankingView) :
    BasePresenter<GiftRankingView>(context, baseView) {

    /**
     * The parameters arrive as type, uid, page, but they are passed to GiftNetUtils in the order
     * page, type, uid.
     */
    fun loadGiftRanking(type: Int, uid: Long, page: Int) {
        GiftNetUtils.getGiftRanking(page, type, uid,
            object : CommonResponseListener<GiftRankingBean>() {
                override fun onSuccess(successOb: GiftRankingBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.showRankingList(successOb?.data?.giftSendVOS)
                    } else {
                        // The view gets null for an error reply, for a failed request, and for a
                        // reply whose data is missing, so these cases look the same to it.
                        baseView?.showRankingList(null)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    baseView?.showRankingList(null)
                }
            })
    }

}
