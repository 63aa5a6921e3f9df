/*
 * View contract with one callback that receives a non-null list of GuardVOS items to display.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.GuardVOS

interface MyGuardianAnchorListActivityView : IBaseView {

    fun initListData2View(guardVOS: List<GuardVOS>)
}
