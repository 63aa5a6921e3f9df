/*
 * Loads, equips, buys and removes avatar frames through FrameNetUtils and pushes the results to
 * AvatarFrameView. Detail and list loads hand data to the view only when ResponseUtils reports no
 * error and the payload is present. Each change (remove, equip, buy) reloads page 1 on success, so
 * the list shows the new state. Every failed request shows failureObj as a toast through T.show.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.AvatarFrameDetailBean
import com.meltavex.mobile.android.profile.beans.AvatarFrameListBean
import com.meltavex.mobile.android.profile.utils.FrameNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class AvatarFramePresenter(context: Context?, baseView: AvatarFrameView?) : BasePresenter<AvatarFrameView>(context, baseView) {

    /**
     * The detail is shown only when the response is error-free and both data and userHeadFrame are
     * non-null. Otherwise nothing reaches the view.
     */
    fun loadFrameDetail(id: Int) {
        FrameNetUtils.getFrameDetail(id, object : CommonResponseListener<AvatarFrameDetailBean>() {
            override fun onSuccess(successOb: AvatarFrameDetailBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb) && successOb!!.data != null && successOb.data.userHeadFrame != null) {
                    baseView?.showFrameDetail(successOb.data.userHeadFrame)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    fun loadFrameList(page: Int) {
        FrameNetUtils.getFrameList(page, object : CommonResponseListener<AvatarFrameListBean>() {
            override fun onSuccess(successOb: AvatarFrameListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // An error-free, non-empty page sets root status 1, hands the list to the view
                    // and returns early, skipping the fallback below.
                    if (successOb!!.data != null && !ListUtils.isEmpty(successOb.data.userHeadFrameList)) {
                        showRootLayoutStatus(1)
                        baseView?.showFrameList(successOb.data.userHeadFrameList)
                        return
                    }
                }
                // This fallback runs for an error or an empty page. Beyond page 1 the view gets an
                // empty list with status 1; on page 1, status 3 is set instead. For example, an
                // empty page 3 calls showFrameList(listOf()), while an empty page 1 calls
                // showRootLayoutStatus(3).
                if (page > 1) {
                    showRootLayoutStatus(1)
                    baseView?.showFrameList(listOf())
                } else {
                    showRootLayoutStatus(3)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
                // A failed request sets status 3 whatever the page, unlike the empty-result path
                // above.
                showRootLayoutStatus(3)
            }
        })
    }

    fun removeFrame() {
        FrameNetUtils.removeFrame(object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    loadFrameList(1)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    fun equipFrame(id: Int) {
        FrameNetUtils.equipFrame(id, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    loadFrameList(1)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    /**
     * priceLevel is passed unchanged to FrameNetUtils.buyFrame. A successful purchase reloads page
     * 1, as equipFrame and removeFrame do.
     */
    fun buyFrame(id: Int, priceLevel: Int) {
        FrameNetUtils.buyFrame(id, priceLevel, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    loadFrameList(1)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }
}
