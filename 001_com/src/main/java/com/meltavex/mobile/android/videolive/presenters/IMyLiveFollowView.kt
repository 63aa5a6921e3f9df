/*
 * Declares a single callback that receives a non-null followed-list bean to display.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.LiveHomeCareListBean

interface IMyLiveFollowView : IBaseView {
    fun showFollowList(data: LiveHomeCareListBean)
}
