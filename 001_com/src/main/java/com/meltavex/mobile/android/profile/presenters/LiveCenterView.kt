/*
 * Contract that the live-center presenter calls back into. It has one method per request in the
 * chain, and each method receives the data part of a response that had no error.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.LiveCenterCharmInfoDataBean
import com.meltavex.mobile.android.profile.model.LiveCenterGiftSendUidListDataBean
import com.meltavex.mobile.android.profile.model.LiveCenterTimeInfoDataBean
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean

interface LiveCenterView : IBaseView {
    fun showTimeInfo(liveCenterTimeInfoDataBean: LiveCenterTimeInfoDataBean)
    /**
     * An outer list of inner feature lists, passed through unchanged from the response data.
     */
    fun showFeatureList(featureList: List<List<UserCenterMainFeatureBean>>)
    fun showCharmInfo(liveCenterCharmInfoDataBean: LiveCenterCharmInfoDataBean)
    fun showGiftSendUidRank(liveCenterGiftSendUidListDataBean: LiveCenterGiftSendUidListDataBean)
}
