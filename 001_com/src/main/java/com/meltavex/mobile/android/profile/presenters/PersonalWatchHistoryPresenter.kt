/*
 * Loads the user's watch history and deletes selected entries from it. deleteWatchHistory chooses
 * between partial and full deletion. After an accepted delete it calls loadWatchHistory, so the
 * view is redrawn from the server's list rather than edited in place.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.google.gson.Gson
import com.meltavex.mobile.android.profile.model.PersonalWatchHistoryListBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener
import java.util.ArrayList

/**
 * 观看记录
 */
class PersonalWatchHistoryPresenter(
    context: Context?,
    baseView: PersonalWatchHistoryView?
) : BasePresenter<PersonalWatchHistoryView>(context, baseView) {

    /**
     * deleteType 删除类型：1-部分删除；2-全部删除  totalSize 总个数
     */
    fun deleteWatchHistory(totalSize: Int, checkIds: ArrayList<String>) {
        showProgressDialog("删除中...")
        // Full deletion is chosen only when every item is checked: totalSize 5 with 5 ids gives
        // type 2, and totalSize 5 with 2 ids gives type 1.
        var deleteType = 1
        if (totalSize == checkIds.size) {
            deleteType = 2
        }
        var rids: String = ""
        // For type 2, rids keeps its initial value and no ids are serialized; for type 1, the ids
        // a and b become a JSON array string holding both.
        if (deleteType != 2) {
            rids = Gson().toJson(checkIds)
        }
        ProfileNetUtils.deleteWatchHistory(
            deleteType, rids,
            object : CommonResponseListener<BaseResponseBean?>() {
                override fun onSuccess(
                    successOb: BaseResponseBean?,
                    result: String
                ) {
                    // The dialog closes on every response; an error response leaves the list
                    // unchanged and shows no message.
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)){
                        loadWatchHistory()
                    }
                 }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }

            }
        )
    }

    fun loadWatchHistory() {
        ProfileNetUtils.getWatchHistoryList(
            object : CommonResponseListener<PersonalWatchHistoryListBean?>() {
                override fun onSuccess(
                    successOb: PersonalWatchHistoryListBean?,
                    result: String
                ) {
                    // Status 1 is set before the error check, so error responses also get it while
                    // the old history stays on screen.
                    baseView?.showRootLayoutStatus(1)
                    if (ResponseUtils.getInstance().isNoError(successOb)){
                        baseView?.showWatchHistory(successOb!!)
                    }

                }

                override fun onFailure(failureObj: Any?) {
                    baseView?.showRootLayoutStatus(3)
                }

            }
        )
    }
}
