/*
 * Runs user search and follow toggling for the search screen. searchUsers loads one page, sets the
 * root layout status to 1 on success and 3 on error or failure, then hands the list to the view.
 * toggleFollow sends a follow or unfollow request under a progress dialog that is hidden on both
 * outcomes. On success it changes the relation on the same bean and reports it with its list
 * position.
 */
package com.meltavex.mobile.android.desktop.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.desktop.beans.RecommendUserListBean
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class SearchUserListPresenter(context: Context?, baseView: SearchUserListView?) :
    BasePresenter<SearchUserListView>(context, baseView) {

    fun toggleFollow(follower: FollowListFollowerBean?, position: Int) {
        if (follower == null) return
        showProgressDialog("loading...")
        // isFollow is true for relations 0 and 2. These are the states that the success branch
        // moves to 1 and 3.
        val isFollow = (follower.followRelationEnum == 0
                || follower.followRelationEnum == 2)
        MineNetUtils.changeFollowStatus(0, 0L, follower.userId, isFollow, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // The relation flips within its pair, 0↔1 and 2↔3. For example, 2 becomes 3
                    // after a successful follow. Any other value stays unchanged, but the view is
                    // still notified.
                    when (follower.followRelationEnum) {
                        0 -> follower.followRelationEnum = 1
                        1 -> follower.followRelationEnum = 0
                        2 -> follower.followRelationEnum = 3
                        3 -> follower.followRelationEnum = 2
                    }
                    baseView?.changeRelation(follower, position)
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

    fun searchUsers(inputText: String, pageIndex: Int) {
        ProfileNetUtils.searchUserList(inputText, pageIndex, object : CommonResponseListener<RecommendUserListBean>() {
            override fun onSuccess(successOb: RecommendUserListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // The status switches before the list is delivered. Both happen only on a
                    // valid response.
                    showRootLayoutStatus(1)
                    baseView?.initListData2View(successOb!!.data?.data)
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
