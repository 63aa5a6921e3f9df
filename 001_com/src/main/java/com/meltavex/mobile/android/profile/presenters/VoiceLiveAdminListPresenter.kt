/*
 * Fetches the voice-live room manager list and hands its roomManagers entries to the view. A
 * failure or an error response leaves the view untouched.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.ManagerListBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class VoiceLiveAdminListPresenter(context: Context?, baseView: IVoiceLiveAdminListView?) : BasePresenter<IVoiceLiveAdminListView>(context, baseView) {

    /**
     * No user id is passed here, unlike the per-user requests in the details presenter.
     */
    fun loadManagers() {
        VoiceLiveRoomNetUtils.getManagerList(object : CommonResponseListener<ManagerListBean>() {
            override fun onSuccess(successOb: ManagerListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    val roomManagers = successOb?.data?.roomManagers
                    baseView?.showRoomManagers(roomManagers!!)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }

        })
    }
}
