/*
 * Callbacks FansListPresenter uses to hand a page of fans, or a toggled relation with the row's
 * position, to the screen.
 */
package com.meltavex.mobile.android.friends.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.friends.beans.FansListDataBean
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean

interface FansListView : IBaseView {
    fun changeRelation(data: FollowListFollowerBean?, position: Int)
    fun initData2View(fansListDataBean: FansListDataBean)
}
