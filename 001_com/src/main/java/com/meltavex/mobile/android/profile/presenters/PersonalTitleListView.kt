/*
 * View contract for the title screen: beyond IBaseView, it only receives the medal list to render.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.LiveActivityMedalInfo

interface PersonalTitleListView : IBaseView {

    fun initData2View(liveActivityMedalInfoList: MutableList<LiveActivityMedalInfo>)
}
