/*
 * The view for recommended rooms. showRoomList receives lists that may be null or hold null
 * entries.
 */
package com.meltavex.mobile.android.desktop.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.desktop.beans.RecommendLiveRoomDataBean

interface SearchRecommendUserListView : IBaseView {
    fun showEmptyList()
    fun showRoomList(roomInfoList: List<RecommendLiveRoomDataBean?>?)
}
