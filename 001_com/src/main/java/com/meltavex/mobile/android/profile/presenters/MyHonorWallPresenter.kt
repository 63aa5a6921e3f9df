/*
 * Requests honor wall data through ProfileNetUtils with no user argument, and passes the bean to
 * MyHonorWallView once ResponseUtils reports no error.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.HonorWallInfoBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class MyHonorWallPresenter(context: Context, myHonorWallView: MyHonorWallView) :
    BasePresenter<MyHonorWallView?>(context, myHonorWallView) {

    fun loadHonorWall() {
        ProfileNetUtils.getHonorWall(object : CommonResponseListener<HonorWallInfoBean>() {
            override fun onSuccess(successOb: HonorWallInfoBean?, result: String) {
                // Status 1 comes first on every successful callback, even when isNoError rejects
                // the bean and the view gets nothing.
                showRootLayoutStatus(1)
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showHonorWall(successOb)
                }
            }

            override fun onFailure(failureObj: Any?) {
                // Status 3 is used here only for a failed request.
                showRootLayoutStatus(3)
            }
        })
    }
}
