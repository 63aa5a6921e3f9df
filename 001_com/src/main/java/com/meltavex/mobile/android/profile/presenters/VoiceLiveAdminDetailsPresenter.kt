/*
 * Fetches a voice-live administrator's scheduling info and host info for a given user id and
 * passes each whole response bean to the view. The two requests are independent and can be called
 * in either order. Each request shows data only when ResponseUtils finds no error, and failures
 * are ignored, so the view keeps its previous state.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.SchedulingInfoBean
import com.meltavex.mobile.android.profile.beans.VoiceHostBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class VoiceLiveAdminDetailsPresenter(context: Context?, baseView: IVoiceLiveAdminDetailsView?) : BasePresenter<IVoiceLiveAdminDetailsView>(context, baseView) {

    /**
     * The user id is passed straight to the request, and the view receives the full
     * SchedulingInfoBean rather than only its data part.
     */
    fun loadSchedulingInfo(userId: Long) {
        VoiceLiveRoomNetUtils.getSchedulingInfo(userId, object : CommonResponseListener<SchedulingInfoBean>() {
            override fun onSuccess(successOb: SchedulingInfoBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showAdminSchedulingInfo(successOb!!)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }

        })
    }

    fun loadHostInfo(userId: Long) {
        VoiceLiveRoomNetUtils.getVoiceHostInfo(userId, object : CommonResponseListener<VoiceHostBean>() {
            override fun onSuccess(successOb: VoiceHostBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showAdminHostInfo(successOb!!)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }
}
