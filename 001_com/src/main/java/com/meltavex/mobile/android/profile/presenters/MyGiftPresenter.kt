/*
 * Loads three independent gift sections for a month: a paged count list, a paged info list, and
 * the month's star. Each callback makes exactly one view call. It passes the data on success, and
 * null on an error body or a failed request, so the view alone decides how an empty or failed
 * section looks. No root layout status is set here.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.MyGiftMonthCountBean
import com.meltavex.mobile.android.profile.beans.MyGiftMonthInfoBean
import com.meltavex.mobile.android.profile.beans.MyGiftMonthStarBean
import com.meltavex.mobile.android.profile.utils.MyGiftNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class MyGiftPresenter(context: Context?, baseView: MyGiftView) : BasePresenter<MyGiftView>(context, baseView) {

    fun loadMonthGiftCountPage(month: Int, page: Int) {
        MyGiftNetUtils
                .getCountOfMonth(month, page, object : CommonResponseListener<MyGiftMonthCountBean>() {
                    override fun onSuccess(successOb: MyGiftMonthCountBean?, result: String) {
                        if (ResponseUtils.getInstance().isNoError(successOb)) {
                            // Count and info responses nest their list as data inside data; if
                            // either level is null, the view also gets null.
                            baseView?.showMonthCounts(successOb?.getData()?.getData())
                        } else {
                            baseView?.showMonthCounts(null)
                        }
                    }

                    override fun onFailure(failureObj: Any?) {
                        baseView?.showMonthCounts(null)
                    }
                })
    }

    fun loadMonthGiftInfo(month: Int, page: Int) {
        MyGiftNetUtils
                .getInfoOfMonth(month, page, object : CommonResponseListener<MyGiftMonthInfoBean>() {
                    override fun onSuccess(successOb: MyGiftMonthInfoBean?, result: String) {
                        if (ResponseUtils.getInstance().isNoError(successOb)) {
                            baseView?.showMonthInfos(successOb?.getData()?.getData())
                        } else {
                            baseView?.showMonthInfos(null)
                        }
                    }

                    override fun onFailure(failureObj: Any?) {
                        baseView?.showMonthInfos(null)
                    }
                })
    }

    /**
     * The star request takes only a month, with no page, and its data reaches the view after a
     * single unwrap.
     */
    fun loadMonthGiftStar(month: Int) {
        MyGiftNetUtils
                .getStarOfMonth(month, object : CommonResponseListener<MyGiftMonthStarBean>() {
                    override fun onSuccess(successOb: MyGiftMonthStarBean?, result: String) {
                        if (ResponseUtils.getInstance().isNoError(successOb)) {
                            baseView?.showMonthStar(successOb?.getData())
                        } else {
                            baseView?.showMonthStar(null)
                        }
                    }

                    override fun onFailure(failureObj: Any?) {
                        // This null is the same signal the error-body branch sends, so the view
                        // cannot tell the two cases apart.
                        baseView?.showMonthStar(null)
                    }
                })
    }
}
