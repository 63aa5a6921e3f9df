/*
 * Runs a follow-list search for SearchFollowListFragment and toggles the relation of a result.
 * Unlike the paged presenters, there is a single request per query, so every failure or error
 * response sets layout status 3, while success sets status 1 and passes the matches to
 * initData2View. changeRelation shows a progress dialog and sends a follow for relation 0 or 2 or
 * an unfollow for 1 or 3. On success it flips the bean, e.g. 0 to 1, before calling the view with
 * the same position.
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

class SearchFollowListFragmentPresenter(context: Context?, baseView: SearchFollowListFragmentView?) : BasePresenter<SearchFollowListFragmentView>(context, baseView) {


    fun searchFollows(input: String) {
        MineNetUtils.searchFollowList(input, object : CommonResponseListener<FollowListBean>(){
            override fun onFailure(failureObj: Any?) {
                    baseView?.showRootLayoutStatus(3)
            }

            override fun onSuccess(successOb: FollowListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRootLayoutStatus(1)
                    baseView?.initData2View(successOb!!.data)
                } else {
                    baseView?.showRootLayoutStatus(3)
                }
            }

        })
    }

    fun changeRelation(data: FollowListFollowerBean?, position: Int) {
        // A null bean ends the call before any dialog or request, which the fragment relies on
        // when it passes a row without data.
        data?: return
        var progressDialog = CommonProgressDialog.makeDialog(context,"loading...")
        progressDialog.show()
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
                    // The view receives the same bean it passed in, now holding the flipped
                    // relation.
                    baseView?.changeRelation(data, position)
                }
            }

        })
    }
}
