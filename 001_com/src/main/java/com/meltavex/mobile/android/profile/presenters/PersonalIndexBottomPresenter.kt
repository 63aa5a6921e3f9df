/*
 * Loads five sections of a user's profile page as a fixed chain of requests: feature list, feed
 * list, honor list, gift rank list, then gift send rank. Each callback, on success and on failure
 * alike, starts the next request before showing its own data. As a result, one failing section
 * never stops the ones after it, and a call made midway runs only that step and the ones
 * following. Data reaches the PersonalIndexBottomView only when ResponseUtils reports no error.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.PersonalIndexFeedList
import com.meltavex.mobile.android.profile.model.PersonalIndexGiftSendUidRankListBean
import com.meltavex.mobile.android.profile.model.PersonalIndexHonorListBean
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureListBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class PersonalIndexBottomPresenter(context: Context?, baseView: PersonalIndexBottomView?) :
    BasePresenter<PersonalIndexBottomView>(context, baseView) {

    fun loadFeatureList(uid: String?) {
        // isSelf() is sent with the request; it is null when the view is gone.
        ProfileNetUtils.getFeatureList(baseView?.isSelf(), uid, object : CommonResponseListener<UserCenterMainFeatureListBean>() {
            override fun onSuccess(
                successOb: UserCenterMainFeatureListBean?,
                result: String
            ) {
                // The next request starts first, so the feed list loads even if the check below
                // rejects this response.
                loadFeedList(uid)

                if (ResponseUtils.getInstance()
                        .isNoError(successOb)
                ) {
                    baseView?.showFeatureList(successOb!!.data.featureList)
                }
            }

            override fun onFailure(failureObj: Any?) {
                loadFeedList(uid)
            }
        })
    }

    //加载用户交流的动态
    fun loadFeedList(uid: String?) {
        // Second step; its callbacks start loadHonorList whatever the outcome.
        ProfileNetUtils.getFeedList(uid, object : CommonResponseListener<PersonalIndexFeedList>() {
            override fun onSuccess(
                successOb: PersonalIndexFeedList?,
                result: String
            ) {
                loadHonorList(uid)

                if (ResponseUtils.getInstance()
                        .isNoError(successOb)
                ) {

                    baseView?.showFeedList(successOb!!.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
                loadHonorList(uid)
            }
        })
    }

    /**
     * Fourth step; reached from loadHonorList and followed in either callback by
     * loadGiftSendUidRank.
     */
    fun loadGiftRankList(uid: String?) {

        ProfileNetUtils.getGiftRankList(uid, object : CommonResponseListener<PersonalIndexGiftSendUidRankListBean>() {
            override fun onSuccess(
                successOb: PersonalIndexGiftSendUidRankListBean?,
                result: String
            ) {
                loadGiftSendUidRank(uid)

                if (ResponseUtils.getInstance()
                        .isNoError(successOb)
                ) {

                    baseView?.showGiftRankList(successOb!!.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
                loadGiftSendUidRank(uid)
            }
        })
    }

    fun loadGiftSendUidRank(uid: String?) {
        ProfileNetUtils.getGiftSendUidRank(uid, object : CommonResponseListener<PersonalIndexGiftSendUidRankListBean>() {
            override fun onSuccess(
                successOb: PersonalIndexGiftSendUidRankListBean?,
                result: String
            ) {

                if (ResponseUtils.getInstance()
                        .isNoError(successOb)
                ) {

                    baseView?.showGiftSendUidRank(successOb!!.data)
                }
            }

            // Last step of the chain: a failure ends it with nothing shown.
            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    fun loadHonorList(uid: String?) {
        // The 1 and 6 are fixed request arguments, the same for every uid.
        ProfileNetUtils.getHonorList(uid, 1, 6, object : CommonResponseListener<PersonalIndexHonorListBean>() {
            override fun onSuccess(
                successOb: PersonalIndexHonorListBean?,
                result: String
            ) {
                loadGiftRankList(uid)
                if (ResponseUtils.getInstance()
                        .isNoError(successOb)
                ) {
                     baseView?.showHonorList(successOb!!.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
                loadGiftRankList(uid)
            }
        })
    }

}
