/*
 * Requests another user's honor wall by id through ProfileNetUtils and passes the bean to
 * OthersHonorWallView once ResponseUtils reports no error.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.OthersHonorWallBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class OthersHonorWallPresenter(context: Context, othersHonorWallView: OthersHonorWallView) :
    BasePresenter<OthersHonorWallView?>(context, othersHonorWallView) {

    fun loadOthersHonorWall(userId: Long) {
        ProfileNetUtils.getOthersHonorWall(userId, object : CommonResponseListener<OthersHonorWallBean?>() {
            override fun onSuccess(successOb: OthersHonorWallBean?, result: String) {
                // No root layout status is set on a successful callback, and a response rejected
                // by isNoError produces no view call at all.
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showOthersHonorWall(successOb)
                }
            }

            override fun onFailure(failureObj: Any?) {
                // Only a failed request switches the root layout to status 3.
                showRootLayoutStatus(3)
            }
        })
    }
}
