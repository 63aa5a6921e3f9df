/*
 * Declares the callbacks the regular voice live room screen implements. They cover decoration and
 * room info, gift bag offers, seat volume, sharing, favouriting and group chat history. There is
 * also one method for each kind of VoiceLiveRoomDiyEvenMsgBean delivered to the room.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDecorateInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean

interface IBaseIVoiceLiveRoomView : IBaseView {
    /**
     * 初始化房间装扮或背景图
     *
     * @param successOb
     */
    fun initDecorateData(successOb: VoiceLiveRoomDecorateInfoBean?)

    fun initRunwayInfo(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    /**
     * 初始化首充礼包
     *
     * @param bean
     */
    fun initFirstGiftBag(bean: FirstChargeGiftBagBean?)

    /**
     * initFirstGiftBag, initUnLogInGiftBag and initTimeLimit all take the same nullable
     * FirstChargeGiftBagBean, so each implementation must handle a null bean.
     */
    fun initUnLogInGiftBag(bean: FirstChargeGiftBagBean?)

    fun initActivityInfo(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun initTimeLimit(bean: FirstChargeGiftBagBean?)

    /**
     * Seat states come as a map whose keys and values may both be null, and the host's state is
     * passed separately and may also be null.
     */
    fun initSeatVolumeListData2View(seatVolumeList: HashMap<String?, Boolean?>, hostVolume: Boolean?)

    /**
     * 更新房间信息
     *
     * @param roomInfo
     */
    fun updateRoomInfo(roomInfo: VoiceRoomInfoBean)

    fun initSpecialGiftMoreFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun updateRoomInfoByMsg(mVoiceLiveRoomDiyEvenMsgContentBean: VoiceLiveRoomDiyEvenMsgContentBean)

    /**
     * 分享房间
     *
     * @param shareType
     * @param shareLink
     * @param roomName
     * @param coverImg
     */
    fun shareRoom(shareType: Int?, shareLink: String?, roomName: String, coverImg: String)

    /**
     * @param add(true 则收藏成功 false则取消收藏)
     */
    fun updateFavorSuccess(add: Boolean)

    fun emojiMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    /**
     * 群聊信息
     */
    fun initGroupLastMsg(groupLastMsgList: ArrayList<VoiceLiveRoomDiyEvenMsgBean?>?)

    /**
     * Like initSpecialGiftMoreFold above, this receives the whole message bean rather than only
     * its content.
     */
    fun initSpecialGiftTenFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)


    /**
     * im踢人消息 （用户）
     */
    fun kickUserByIm(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showApproachView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showGiftDoubleView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    /**
     * 文字弹幕
     */
    fun showTextDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    /**
     * 特殊弹幕
     */
    fun showSpecialDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun carPartyUpdate(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun mobilizationAnnouncementByMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun initCloseLive(voiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun startVoiceLiveRoomActivity()
    /**
     * roomId is nullable, so the implementation has to handle a missing id.
     */
    fun startVoiceLiveRoomFinishActivity(roomId:Long?)
}
