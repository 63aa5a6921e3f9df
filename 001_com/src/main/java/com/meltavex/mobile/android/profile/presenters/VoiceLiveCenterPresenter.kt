/*
 * Loads the data for a voice-live center screen from three independent requests. These are
 * scheduling info for a caller-supplied user id, host info for the signed-in user read from
 * UserManager, and a feature list whose response type is shared with the user-center screen. Each
 * request forwards its result to the view only when ResponseUtils reports no error, and failures
 * are ignored.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.SchedulingInfoBean
import com.meltavex.mobile.android.profile.beans.VoiceHostBean
import com.meltavex.mobile.android.profile.model.UserCenterOtherFeatureListBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class VoiceLiveCenterPresenter(context: Context?, baseView: IVoiceLiveCenterView?) : BasePresenter<IVoiceLiveCenterView>(context, baseView) {

    /**
     * Unlike loadHostInfo, this request takes its user id from the caller, so the schedule shown
     * may belong to a user other than the signed-in one.
     */
    fun loadSchedulingInfo(userId: Long) {
        VoiceLiveRoomNetUtils.getSchedulingInfo(userId, object : CommonResponseListener<SchedulingInfoBean>() {
            override fun onSuccess(successOb: SchedulingInfoBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showCenterSchedule(successOb!!)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }

    fun loadHostInfo() {
        VoiceLiveRoomNetUtils.getVoiceHostInfo(UserManager.getUserInfo().uid, object : CommonResponseListener<VoiceHostBean>() {
            override fun onSuccess(successOb: VoiceHostBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showCenterHostInfo(successOb!!)

                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }

    /**
     * Reuses UserCenterOtherFeatureListBean, so the view receives the same grouped list-of-lists
     * shape that the user-center screen shows as other features.
     */
    fun loadOtherFeatures() {
        VoiceLiveRoomNetUtils.getVoiceLiveCenterFeatureList(object : CommonResponseListener<UserCenterOtherFeatureListBean>() {
            override fun onSuccess(successOb: UserCenterOtherFeatureListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showFeatureList(successOb!!.data.featureList)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }

}
