/*
 * View contract for the black list screen: showing a page of data and removing the row at a given
 * position after a successful removal request.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.PersonalBlackListDataBean

interface PersonalBlackListView : IBaseView {
    fun showBlackList(personalBlackListBean: PersonalBlackListDataBean)
    fun removeBlackListItem(position: Int)
}
