/*
 * Loads one page of a user's fans and toggles the follow relation on a single fan for a
 * FansListView. loadFans reports success by setting layout status 1 and passing the page data to
 * initData2View. Errors change the layout only for page 1, so a failed later page leaves the shown
 * list as it is. changeRelation shows a progress dialog, sends the request and, on success, flips
 * the bean's relation before handing it back with its position.
 */
package com.meltavex.mobile.android.friends.presenter

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.friends.beans.FansListBean
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class FansListPresenter(context: Context?, baseView: FansListView?) : BasePresenter<FansListView>(context, baseView) {

    fun loadFans(userId: Long?,page: Int) {
        MineNetUtils.getFansList(userId, page, object : CommonResponseListener<FansListBean>(){
            override fun onFailure(failureObj: Any?) {
                if (page == 1) {
                    baseView?.showRootLayoutStatus(3)
                }
            }

            override fun onSuccess(successOb: FansListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRootLayoutStatus(1)
                    baseView?.initData2View(successOb!!.data)
                } else {
                    if (page ==1) {
                        baseView?.showRootLayoutStatus(3)
                    }
                }
            }

        })
    }


    fun changeRelation(data: FollowListFollowerBean?, position: Int) {
        data?: return
        var progressDialog = CommonProgressDialog.makeDialog(context,"loading...")
        progressDialog.show()
        // The last flag asks for a follow when the relation is 0 or 2 and for an unfollow when it
        // is 1 or 3.
        MineNetUtils.changeRelation(0, 0L, data.userId, data?.followRelationEnum == 0 || data?.followRelationEnum == 2, object : CommonResponseListener<BaseResponseBean>() {
            override fun onFailure(failureObj: Any?) {
               progressDialog.dismiss()
            }

            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                progressDialog.dismiss()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // Each success flips the bean in place within its pair, e.g. 2 becomes 3 and 3
                    // becomes 2; other values reach the view unchanged.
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
