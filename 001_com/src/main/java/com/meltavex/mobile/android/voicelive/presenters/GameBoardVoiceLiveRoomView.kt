/*
 * Extends the shared game room view with board, seat and custom-message callbacks for the
 * game-board room; its events arrive as VoiceLiveRoomDiyEvenMsgBean objects.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

interface GameBoardVoiceLiveRoomView : IBaseGameVoiceLiveRoomView {
    fun showDiyMsgDetail(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showDiyMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun hideBoard()

    fun refreshBoard()

    fun onGameEnd()

    fun resetBoard()

    fun hideLoading()

    fun refreshSeats()

    /** 房间扩展信息(麦位、游戏)到达后重建画板、麦位和顶部信息 */
    fun initRoomViews()


    fun startVoiceLiveRoomActivity()
}
