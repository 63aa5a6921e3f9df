/*
 * Declares the callbacks for a finished video live screen: the rank list, game rank and
 * recommended rooms may arrive as null, while the finish info bean is non-null, alongside a show
 * and hide pair for loading and an error callback.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.HotRoomListBean
import com.meltavex.mobile.android.videolive.beans.VideoLiveInfoDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomGameRankListDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListDataBean

interface IVideoLiveFinishView : IBaseView {
    fun showRankList(voiceLiveRoomRankList: MutableList<VoiceLiveRoomRankListDataBean>?)
    fun showGameRank(bean: VoiceLiveRoomGameRankListDataBean?)
    fun showFinishInfo(bean: VideoLiveInfoDataBean)
    fun showRecommendRooms(hotRoomList: HotRoomListBean?)
    fun showFinishLoading()
    fun hideFinishLoading()
    fun onFinishError()
}
