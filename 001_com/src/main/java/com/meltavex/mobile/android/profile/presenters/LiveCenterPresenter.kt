/*
 * Fills a screen from four requests sent one after another: time info, feature list, charm info,
 * and a gift-sender ranking. Each callback starts the next request before it hands its own data to
 * the view. It also does this on failure, so one failed request never stops the later ones. Only
 * the time-info callback sets the root layout status, and it sets 1 on both outcomes. The
 * ranking's type comes from rankType when the chain runs, and from a parameter when a caller
 * switches rankings directly.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.LiveCenterCharmInfoBean
import com.meltavex.mobile.android.profile.model.LiveCenterGiftSendUidListBean
import com.meltavex.mobile.android.profile.model.LiveCenterTimeInfoBean
import com.meltavex.mobile.android.profile.model.UserCenterOtherFeatureListBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class LiveCenterPresenter(
    context: Context?,
    baseView: LiveCenterView?
) : BasePresenter<LiveCenterView>(context, baseView) {

    /**
     * Read only by loadCharmInfo when it starts the ranking request. getGiftSendUidRank takes its
     * type as a parameter and never writes it back here.
     */
    var rankType: Int = 1

    // Loads time info, then feature list, then charm info, then the gift rank
    fun loadTimeInfo() {
        ProfileNetUtils.getLiveCenterTimeInfo(object : CommonResponseListener<LiveCenterTimeInfoBean>() {
            override fun onSuccess(
                successOb: LiveCenterTimeInfoBean?,
                result: String
            ) {
                // Status 1 is set before the body is checked, so it is set whether or not the
                // response reports an error.
                showRootLayoutStatus(1)
                loadFeatureList()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showTimeInfo(successOb!!.getData())
                }
            }

            override fun onFailure(failureObj: Any?) {
                // A failed time request still moves on to the feature list, so the later sections
                // load regardless.
                showRootLayoutStatus(1)
                loadFeatureList()
            }
        })
    }

    fun loadFeatureList() {
        ProfileNetUtils
            .getUserCenterOtherFeatureList(object : CommonResponseListener<UserCenterOtherFeatureListBean>() {
                override fun onSuccess(
                    successOb: UserCenterOtherFeatureListBean?,
                    result: String
                ) {
                    loadCharmInfo()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.showFeatureList(successOb!!.getData().getFeatureList())
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    loadCharmInfo()
                }
            })
    }

    fun loadCharmInfo() {
        ProfileNetUtils
            .getLiveCenterCharmInfo(object : CommonResponseListener<LiveCenterCharmInfoBean>() {
                override fun onSuccess(
                    successOb: LiveCenterCharmInfoBean?,
                    result: String
                ) {
                    // Requests started by the chain pass false, so no progress dialog appears
                    // during the first load.
                    getGiftSendUidRank(rankType, false)
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.showCharmInfo(successOb!!.getData())
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    getGiftSendUidRank(rankType, false)
                }
            })
    }

    fun getGiftSendUidRank(type: Int, isShowProgress: Boolean) {
        // When this is true, the dialog shown here is hidden in both onSuccess and onFailure
        // through the same captured flag, so every show gets a matching hide.
        if (isShowProgress) {
            showProgressDialog("切换中...")
        }

        ProfileNetUtils
            .getLiveCenterGiftSendUidList(type, object : CommonResponseListener<LiveCenterGiftSendUidListBean>() {
                override fun onSuccess(
                    successOb: LiveCenterGiftSendUidListBean?,
                    result: String
                ) {
                    if (isShowProgress) {
                        hideProgressDialog()
                    }
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.showGiftSendUidRank(successOb!!.getData())
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    if (isShowProgress) {
                        hideProgressDialog()
                    }
                }
            })
    }
}
