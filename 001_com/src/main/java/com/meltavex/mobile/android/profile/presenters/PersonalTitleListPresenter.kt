/*
 * Loads the medal list for a user and pushes it to PersonalTitleListView. A missing user id falls
 * back to the signed-in user's uid. Any outcome other than an accepted response leaves the view at
 * status 3.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.PersonalTitleListBean
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 勋章列表
 */
class PersonalTitleListPresenter(
    context: Context?,
    baseView: PersonalTitleListView?
) : BasePresenter<PersonalTitleListView>(context, baseView) {

    /**
     * 加载用户的勋章列表
     */
    fun loadUserTitles(userId: String?) {

        // Null and empty ids both fall back, so loadUserTitles("") asks for the current user's
        // uid, converted to a string.
        var userIdEnd: String? =
            if (userId.isNullOrEmpty()) {
                UserManager.getUserInfo().uid.toString()
            } else {
                userId
            }
        MineNetUtils.getUserTitleList(
            userIdEnd,
            object : CommonResponseListener<PersonalTitleListBean?>() {
                override fun onSuccess(
                    successOb: PersonalTitleListBean?,
                    result: String
                ) {
                    // An error response and a network failure end the same way, with status 3 and
                    // no data given to the view.
                    if (ResponseUtils.getInstance().isNoError(successOb)){
                        baseView?.showRootLayoutStatus(1)
                        baseView?.initData2View(successOb!!.liveActivityMedalInfoList)
                    }else {
                        baseView?.showRootLayoutStatus(3)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    baseView?.showRootLayoutStatus(3)
                }

            }
        )

    }
}
