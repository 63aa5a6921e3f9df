/*
 * Callbacks for a recommended game room list: show a list that may be null, enter a chosen room by
 * id and live type, or report that the list is empty.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.HotVoiceLiveRoomListDataBean

/**
 * 推荐房间
 */
interface IRecommendGameLiveRoomListView : IBaseView {
    fun showGameRoomList(hotVoiceLiveRoomListDataBean: HotVoiceLiveRoomListDataBean?)

    fun enterRecommendedRoom(roomId: Long, liveType: Int)
    fun onRoomListEmpty()

}
