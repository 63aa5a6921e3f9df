/*
 * Declares the callbacks for a recommended PK user list: one receives the loaded list of user
 * beans, the other signals that loading finished.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomRecommendPkUserListDataBean

interface VideoLiveRoomRecommendPkUserListView : IBaseView {
    fun initListData2View(mVideoLiveRoomRecommendPkUserList: List<VideoLiveRoomRecommendPkUserListDataBean>)
    fun onLoadComplete()
}
