/*
 * Serves a mount mall screen with two independent requests: the mount category list and the user's
 * amount from the voice-live module. A category failure sets root layout status 3. The amount
 * request calls the view only on success and does nothing on failure. Neither method sets a
 * success status, so the two can be called in either order.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.MountCategoryBean
import com.meltavex.mobile.android.profile.utils.MountNetUtils
import com.meltavex.mobile.android.voicelive.beans.UserAmountBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class MountMallPresenter(context: Context?, baseView: MountMallView?) : BasePresenter<MountMallView>(context, baseView) {

    fun loadMountCategories() {
        // A new MountNetUtils instance is made for each call, while the other network helpers here
        // are called through their class.
        MountNetUtils().getMountCategoryList(
                object : CommonResponseListener<MountCategoryBean>() {
                    override fun onSuccess(successOb: MountCategoryBean?, result: String) {
                        if (ResponseUtils.getInstance().isNoError(successOb)) {
                            baseView?.showMountCategories(successOb?.getData())
                        } else {
                            showRootLayoutStatus(3)
                        }
                    }

                    override fun onFailure(failureObj: Any?) {
                        showRootLayoutStatus(3)
                    }
                }
        )
    }

    fun loadUserAmount() {
        VoiceLiveRoomNetUtils
                .getUserAmount(object : CommonResponseListener<UserAmountBean>() {
                    override fun onSuccess(successOb: UserAmountBean?, result: String) {
                        if (ResponseUtils.getInstance().isNoError(successOb)) {
                            baseView?.showUserAmount(successOb?.getData())
                        }
                    }

                    override fun onFailure(failureObj: Any?) {

                    }
                })
    }
}
