/*
 * Loads one page of the follow list for a user and toggles the follow relation on a single entry
 * for a FollowAndFansView. Success shows layout status 1 and passes the data to initData2View. A
 * failed or erroneous response switches the layout to status 3 only on page 1, so paging errors
 * keep the list already shown. changeRelation works as in FansListPresenter: a progress dialog,
 * one request, and a relation flip reported back only on success.
 */
package com.meltavex.mobile.android.friends.presenter

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.friends.beans.FollowListBean
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class FollowAndFansPresenter(context: Context, baseView: FollowAndFansView) : BasePresenter<FollowAndFansView>(context, baseView) {



    fun loadFollows(userId: Long?, page: Int) {
        MineNetUtils.getFollowList(userId, page, object : CommonResponseListener<FollowListBean>(){
            override fun onSuccess(successOb: FollowListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRootLayoutStatus(1)
                    // successOb is taken as non-null once isNoError has accepted it.
                    baseView?.initData2View(successOb!!.data)
                } else {
                    if (page ==1) {
                        baseView?.showRootLayoutStatus(3)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                if (page ==1) {
                    baseView?.showRootLayoutStatus(3)
                }
            }

        })
    }

    fun changeRelation(data: FollowListFollowerBean?, position: Int) {
        data?: return
        var progressDialog = CommonProgressDialog.makeDialog(context,"loading...")
        progressDialog.show()
        // The request follows for relation 0 or 2 and unfollows for 1 or 3. A failure only closes
        // the dialog, so the view keeps the old relation.
        MineNetUtils.changeRelation(0, 0L, data.userId, data?.followRelationEnum == 0 || data?.followRelationEnum == 2, object : CommonResponseListener<BaseResponseBean>() {
            override fun onFailure(failureObj: Any?) {
                progressDialog.dismiss()
            }

            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                progressDialog.dismiss()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    when (data?.followRelationEnum) {
                        0 -> data?.followRelationEnum = 1
                        1 -> data?.followRelationEnum = 0
                        2 -> data?.followRelationEnum = 3
                        3 -> data?.followRelationEnum = 2
                        else -> { }
                    }
                    baseView?.changeRelation(data, position)
                }
            }

        })
    }

}
