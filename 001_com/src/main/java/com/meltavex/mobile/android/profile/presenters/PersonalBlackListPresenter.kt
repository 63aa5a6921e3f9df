/*
 * Pages through the black list via MineNetUtils and removes single entries from it, reporting
 * results to PersonalBlackListView. Loading sets root status 1 on accepted data, while status 3 is
 * shown only when page 1 fails, so a later failing page leaves rows already shown in place.
 * Removal shows a progress dialog, dismissed on either callback, and tells the view which position
 * to drop.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.PersonalBlackListBean
import com.meltavex.mobile.android.profile.model.PersonalBlackListBlackerDataBean
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class PersonalBlackListPresenter(context: Context?, baseView: PersonalBlackListView?) :
    BasePresenter<PersonalBlackListView?>(context, baseView) {

    fun getBlackListData(pageIndex: Int) {
        // 20 is the page size; page 1 is treated as the first load, since only it drives the error
        // status.
        MineNetUtils.getBlackList(pageIndex, 20, object : CommonResponseListener<PersonalBlackListBean>() {
            override fun onSuccess(successOb: PersonalBlackListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRootLayoutStatus(1)
                    baseView?.showBlackList(successOb!!.data)
                } else if (pageIndex == 1) {
                    baseView?.showRootLayoutStatus(3)
                }
            }

            override fun onFailure(failureObj: Any?) {
                if (pageIndex == 1) {
                    baseView?.showRootLayoutStatus(3)
                }
            }
        })
    }

    fun removeFromBlackList(mPersonalBlackListBlackerDataBean: PersonalBlackListBlackerDataBean, position: Int) {
        val dialog =
            CommonProgressDialog.makeDialog(context, "移除中...")
        dialog.show()
        // The entry's userId with false is the removal form of updateBlackList used here.
        MineNetUtils.updateBlackList(mPersonalBlackListBlackerDataBean.userId, false, object : CommonResponseListener<PersonalBlackListBean>() {
            override fun onSuccess(successOb: PersonalBlackListBean?, result: String) {
                dialog.dismiss()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // The position given by the caller comes back unchanged, so the list must not
                    // be reordered while the request runs.
                    baseView?.removeBlackListItem(position)
                }
            }

            override fun onFailure(failureObj: Any?) {
                // On failure the dialog closes and the item stays in the list.
                dialog.dismiss()
            }
        })
    }
}
