/*
 * Callbacks FollowAndFansPresenter uses to deliver a page of followed users and an entry whose
 * relation was just toggled.
 */
package com.meltavex.mobile.android.friends.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.friends.beans.FollowListDataBean
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean

interface FollowAndFansView : IBaseView {
    fun changeRelation(data: FollowListFollowerBean?, position: Int)
    fun initData2View(followListDataBean: FollowListDataBean)
}
