/*
 * Fetches a guardian anchor list through ProfileNetUtils and hands its GuardVOS list to the
 * attached view, setting a root layout status on each response.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.MyGuardianAnchorListBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class MyGuardianAnchorListPresenter(context: Context?, baseView: MyGuardianAnchorListActivityView?) :
        BasePresenter<MyGuardianAnchorListActivityView?>(context, baseView) {
    fun loadGuardianList() {
        ProfileNetUtils.getGuardianAnchorList(object : CommonResponseListener<MyGuardianAnchorListBean?>() {
            override fun onSuccess(successOb: MyGuardianAnchorListBean?, result: String) {
                // Status 1 is set before the error check, so a response that isNoError rejects
                // still leaves the layout in that state while the view receives no list.
                showRootLayoutStatus(1)
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.initListData2View(successOb!!.data.guardVOS)
                }
            }
            override fun onFailure(failureObj: Any?) {
                // Within this method, only a failed request sets status 3.
                showRootLayoutStatus(3)
            }
        })
    }
}
