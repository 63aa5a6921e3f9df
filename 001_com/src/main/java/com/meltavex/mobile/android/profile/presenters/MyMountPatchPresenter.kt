/*
 * Loads the user's car chip list through a new MountNetUtils instance per call and shows it in
 * MyMountPatchView, or else switches the root layout to status 3.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.MyMountPatchListBean
import com.meltavex.mobile.android.profile.utils.MountNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class MyMountPatchPresenter(context: Context?, baseView: MyMountPatchView?) :
    BasePresenter<MyMountPatchView?>(context, baseView) {

    fun loadMountPatches() {
        MountNetUtils().getMountListForUser(object :
            CommonResponseListener<MyMountPatchListBean>() {
            override fun onSuccess(successOb: MyMountPatchListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // An error response and a list that ListUtils.isEmpty rejects both end in
                    // status 3, so the view only gets a list that passed this check; this method
                    // never sets status 1.
                    if (!ListUtils.isEmpty(successOb?.data?.userCarChips)) {
                        baseView?.initData2View(successOb?.data?.userCarChips)
                    } else {
                        showRootLayoutStatus(3)
                    }
                } else {
                    showRootLayoutStatus(3)
                }
            }

            override fun onFailure(failureObj: Any?) {
                showRootLayoutStatus(3)
            }
        })
    }
}
