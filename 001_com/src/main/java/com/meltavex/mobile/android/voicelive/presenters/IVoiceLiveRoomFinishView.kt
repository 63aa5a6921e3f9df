/*
 * Callbacks for the screen shown when a room ends. Room info, summary and info updates all take
 * the same non-null bean type, alongside recommended rooms, a rank list and a game rank list.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.HotRoomListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomGameRankListDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean

interface IVoiceLiveRoomFinishView : IBaseView {
    fun onFinishClosed()

    fun showRoomInfo(roomInfo: VoiceRoomInfoBean)

    fun showRecommendRooms(hotRoomList: HotRoomListBean?)

    fun showRoomSummary(roomInfo: VoiceRoomInfoBean)
    /**
     * Both the list and its items are nullable, so implementations must handle a missing list and
     * skip null entries.
     */
    fun showRankList(voiceLiveRoomRankList: List<VoiceLiveRoomRankListDataBean?>?)

    fun updateRoomInfo(roomInfo: VoiceRoomInfoBean)

    fun showGameRankList(bean: VoiceLiveRoomGameRankListDataBean?)

}
