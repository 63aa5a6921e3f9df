package com.meltavex.mobile.android.voicelive.presenters

import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

/**
 * Implementers must also handle every message callback inherited from IBaseGameVoiceLiveRoomView.
 */
interface GameBoardVoiceLiveRoomView : IBaseGameVoiceLiveRoomView {
    fun showDiyMsgDetail(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showDiyMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun hideBoard()

    fun refreshBoard()

    fun onGameEnd()

    fun resetBoard()

    fun hideLoading()

    fun refreshSeats()


    fun startVoiceLiveRoomActivity()
}
