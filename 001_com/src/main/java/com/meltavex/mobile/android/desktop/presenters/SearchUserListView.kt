/*
 * The view for user search. changeRelation receives the bean already updated and its row position.
 * initListData2View receives a page that may be null.
 */
package com.meltavex.mobile.android.desktop.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean

interface SearchUserListView : IBaseView {
    fun showSearchText(inputText: String)
    fun changeRelation(v: FollowListFollowerBean?, position: Int)
    fun initListData2View(userList: List<FollowListFollowerBean?>?)
}
