/*
 * Display contract for the profile page's lower sections, filled by PersonalIndexBottomPresenter
 * one section at a time as each chained request returns.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.PersonalIndexFeedDataListBean
import com.meltavex.mobile.android.profile.model.PersonalIndexGiftSendUidRankListDataBean
import com.meltavex.mobile.android.profile.model.PersonalIndexHonorListDataBean
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean

interface PersonalIndexBottomView : IBaseView {
    /**
     * Read when the feature list is requested and sent with it.
     */
    fun isSelf(): Boolean

    /**
     * Has an empty default body, so implementers may skip showing features.
     */
    fun showFeatureList(userCenterMainFeatureListDataBean: MutableList<UserCenterMainFeatureBean>) {
    }

    fun showFeedList(personalIndexFeedDataListBean: PersonalIndexFeedDataListBean)

    fun showGiftRankList(personalIndexGiftSendUidRankListDataBean: PersonalIndexGiftSendUidRankListDataBean)

    fun showGiftSendUidRank(personalIndexGiftSendUidRankListDataBean: PersonalIndexGiftSendUidRankListDataBean)

    fun showGiftEmptyState()

    fun showHonorList(personalIndexHonorListDataBean: PersonalIndexHonorListDataBean)

    fun resetFeedState()
}
