/*
 * Display contract for the profile header; the members with empty default bodies let implementers
 * ignore relation, blacklist and star updates.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.MainUserDataBean

interface PersonalIndexView : IBaseView {
    fun showUserInfo(mainUserDataBean: MainUserDataBean)
    fun isSelf(): Boolean

    fun showRelation(newRelation: Int) {}

    fun showEmptyState()

    fun onShieldChanged()

    fun onBlacklistChanged() {}

    fun showStarStatus(isShowStar: Int) {}
    fun initPreview()
}
