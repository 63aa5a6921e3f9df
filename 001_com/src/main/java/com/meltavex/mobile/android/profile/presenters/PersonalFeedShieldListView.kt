/*
 * Callbacks the shield-list presenter uses to show a loaded page and to drop one row by position.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.PersonalFeedShieldListDataBean

interface PersonalFeedShieldListView : IBaseView {
    fun showShieldList(mPersonalFeedShieldListDataBean: PersonalFeedShieldListDataBean)

    fun removeShieldItem(position: Int)
}
