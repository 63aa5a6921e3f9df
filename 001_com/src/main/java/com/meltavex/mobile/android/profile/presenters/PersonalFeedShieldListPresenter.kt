/*
 * Drives a paged list of feed-shielded users and the removal of single entries from it, reporting
 * to a PersonalFeedShieldListView. loadShieldList fetches one page and either hands the data to
 * the view or, for the first page only, switches the root layout to status 3. removeFromShieldList
 * wraps a removal request in a progress dialog and tells the view which position to drop once the
 * server accepts it.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.PersonalBlackListBean
import com.meltavex.mobile.android.profile.model.PersonalFeedShieldBean
import com.meltavex.mobile.android.profile.model.PersonalFeedShieldListBean
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class PersonalFeedShieldListPresenter(context: Context?, baseView: PersonalFeedShieldListView?) :
    BasePresenter<PersonalFeedShieldListView>(context, baseView) {

    fun loadShieldList(page: Int) {
        // Page size is fixed at 20 for every page.
        val limit = 20
        MineNetUtils.getFeedShieldList(page, limit, object : CommonResponseListener<PersonalFeedShieldListBean>() {
            override fun onSuccess(
                successOb: PersonalFeedShieldListBean?,
                result: String
            ) {
                // Status 1 is set on every success callback, even when the body carries an error,
                // before the outcome is checked.
                baseView?.showRootLayoutStatus(1)
                if (ResponseUtils.getInstance()
                        .isNoError(successOb)
                ) {
                    baseView?.showShieldList(successOb!!.data)
                } else {
                    // Only page 1 switches to status 3, so a failed later page leaves the rows
                    // already shown in place.
                    if (page == 1) {
                        baseView?.showRootLayoutStatus(3)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                if (page == 1) {
                    baseView?.showRootLayoutStatus(3)
                }
            }
        })
    }


    fun removeFromShieldList(personalFeedShieldBean: PersonalFeedShieldBean, position: Int) {
        val dialog = CommonProgressDialog.makeDialog(
            context, "移除中..."
        )
        // The dialog is shown before the request and dismissed in both callbacks, whatever the
        // outcome.
        dialog.show()
        MineNetUtils.removeFeedShield(personalFeedShieldBean.user_id, object : CommonResponseListener<PersonalBlackListBean>() {
            override fun onSuccess(
                successOb: PersonalBlackListBean?,
                result: String
            ) {
                dialog.dismiss()
                if (ResponseUtils.getInstance()
                        .isNoError(successOb)
                ) {
                    // position is passed back unchanged, so it must still index the same row when
                    // the response arrives.
                    baseView?.removeShieldItem(position)
                }
            }

            override fun onFailure(failureObj: Any?) {
                dialog.dismiss()
            }
        })
    }
}
