/*
 * Declares the view contract that a follow-list search fragment implements on top of IBaseView: it
 * receives the loaded list data, relation changes for single rows, and search text.
 */
package com.meltavex.mobile.android.friends.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.friends.beans.FollowListDataBean
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean

interface SearchFollowListFragmentView : IBaseView {
    fun initData2View(mFollowListDataBean: FollowListDataBean)
    /**
     * followerBean is nullable, so implementations must handle a null bean alongside the position.
     */
    fun changeRelation(followerBean: FollowListFollowerBean?, position: Int)

    fun searchByText(inputText: String)
}
