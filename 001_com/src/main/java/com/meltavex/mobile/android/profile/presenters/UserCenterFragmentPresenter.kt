/*
 * Loads a user-center screen's data as a chain of requests and hands each error-free result to the
 * view. The callback of loadUserInfo starts loadMainFeatures, which starts loadRecharge, which
 * starts loadOtherFeatures. Each step does this on success and on failure alike, so the requests
 * run one after another and a failed step never stops the later ones. The first-charge gift bag is
 * fetched on its own, and failures are otherwise silent.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.CommonUserInfoBean
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureListBean
import com.meltavex.mobile.android.profile.model.UserCenterOtherFeatureListBean
import com.meltavex.mobile.android.profile.model.UserCenterRechargeBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.tokenmoney.utils.MoneyNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class UserCenterFragmentPresenter(context: Context?, baseView: UserCenterFragmentView?) : BasePresenter<UserCenterFragmentView>(context, baseView) {

    /**
     * Stays true until the first user-info response or failure arrives. It makes the root layout
     * switch to status 1 once, even when that first load fails.
     */
    private var firstLoad: Boolean = true

    /**
     * This request is not part of the chain, so it must be called on its own.
     */
    fun loadFirstChargeGiftBag() {
        MoneyNetUtils.getFirstChargeGiftBag(object : CommonResponseListener<FirstChargeGiftBagBean>() {
            override fun onFailure(failureObj: Any?) {

            }

            override fun onSuccess(successOb: FirstChargeGiftBagBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.initFirstGiftBagData(successOb)
                }
            }
        })
    }

    fun loadUserInfo() {
        ProfileNetUtils.getCommonUserInfo("", object : CommonResponseListener<CommonUserInfoBean>() {
            override fun onSuccess(successOb: CommonUserInfoBean?, result: String) {
                // Called before the result is checked, so the chain continues even when the user
                // info is unusable.
                loadMainFeatures()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    firstLoad = false
                    baseView?.showRootLayoutStatus(1)
                    baseView?.showUserInfo(successOb!!.data)
                } else {
                    // An error response on a later refresh changes nothing and leaves what the
                    // view already shows.
                    if (firstLoad) {
                        firstLoad = false
                        baseView?.showRootLayoutStatus(1)
                    }
                }
            }

            // A network failure also continues the chain, and it reveals the layout only on the
            // first load.
            override fun onFailure(failureObj: Any?) {
                loadMainFeatures()
                if (firstLoad) {
                    firstLoad = false
                    baseView?.showRootLayoutStatus(1)
                }
            }
        })
    }

    /**
     * Calling this directly also triggers the recharge and other-features requests, but not the
     * user-info request.
     */
    fun loadMainFeatures() {
        ProfileNetUtils.getUserCenterMainFeatureList(object : CommonResponseListener<UserCenterMainFeatureListBean>() {
            override fun onSuccess(successOb: UserCenterMainFeatureListBean?, result: String) {
                loadRecharge()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showMainFeatures(successOb!!.data.featureList)
                }
            }

            override fun onFailure(failureObj: Any?) {
                loadRecharge()
            }
        })
    }

    /**
     * End of the chain: it starts no further request.
     */
    fun loadOtherFeatures() {
        ProfileNetUtils.getUserCenterOtherFeatureList(object : CommonResponseListener<UserCenterOtherFeatureListBean>() {
            override fun onSuccess(successOb: UserCenterOtherFeatureListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showOtherFeatures(successOb!!.data.featureList)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }

    fun loadRecharge() {
        ProfileNetUtils.getUserCenterRecharge(object : CommonResponseListener<UserCenterRechargeBean>() {
            override fun onSuccess(successOb: UserCenterRechargeBean?, result: String) {
                loadOtherFeatures()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRecharge(successOb!!.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
                loadOtherFeatures()
            }
        })
    }
}
