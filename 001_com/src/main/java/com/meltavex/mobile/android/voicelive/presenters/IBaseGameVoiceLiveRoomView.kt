/*
 * Declares the callbacks a game voice room implements: decoration and room-info updates, seat
 * volume, and one method for each kind of incoming VoiceLiveRoomDiyEvenMsgBean, such as danmu,
 * gifts, kicks and system messages. Many signatures match IBaseIVoiceLiveRoomView, but the two are
 * unrelated interfaces, so a class must declare both to serve as either.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDecorateInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean

interface IBaseGameVoiceLiveRoomView : IBaseView {
    fun initDecorateData(successOb: VoiceLiveRoomDecorateInfoBean?)

    fun updateRoomInfo(roomInfo: VoiceRoomInfoBean)

    fun initSpecialGiftMoreFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun updateRoomInfoByMsg(mVoiceLiveRoomDiyEvenMsgContentBean: VoiceLiveRoomDiyEvenMsgContentBean)

    fun initSpecialGiftTenFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun kickUserByIm(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showApproachView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showGiftDoubleView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showSpecialDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showTextDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun mobilizationAnnouncementByMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showEventMsg(voiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showSystemMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    /**
     * The map is keyed by nullable String with non-null Boolean values, unlike
     * initSeatVolumeListData2View in the other room view, which allows null values and takes a
     * separate host flag.
     */
    fun updateSeatVolume(seatVolumeList: HashMap<String?, Boolean>)

    fun showMsgBubble(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun clearMessages()
}
