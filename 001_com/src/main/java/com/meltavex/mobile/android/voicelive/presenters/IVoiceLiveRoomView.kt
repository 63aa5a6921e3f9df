/*
 * Callbacks for the main voice room screen: opening the gift, user info, seat application and host
 * dialogs, setting up seats, muting, fleet room handling, fast-click checks and extended room info
 * updates.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.meltavex.mobile.android.voicelive.beans.FleetRoomUserListDataBean
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomSeatInfo

/**
 * Extends IBaseIVoiceLiveRoomView rather than IBaseView directly, so implementers must also
 * satisfy that base room contract.
 */
interface IVoiceLiveRoomView : IBaseIVoiceLiveRoomView {

    /**
     * 发送礼物
     *
     * @param userId
     */
    fun showGiftDialogByUserId(userId: String?)

    /**
     * 上麦申请页
     */
    fun showVoiceLiveRoomApplySeatListForAudienceBottomDialog()

    /**
     * 房间内用户信息
     *
     * @param userId
     */
    fun showVoiceLiveRoomUserInfoBottomDialog(userId: String)

    /**
     * 设置主持人列表
     */
    fun showSetHostListDialog()

    /**
     * 申请上麦弹框(自己的)
     */
    fun showVoiceLiveRoomSelfApplySeatStatusBottomDialog()

    /**
     * 静音操作
     */
    fun isMuteLocalAudio(item: VoiceRoomSeatInfo)

    /**
     * 初始化座位数据
     *
     * @param seatInfoList
     */
    fun initSeatData2View(seatInfoList: List<VoiceRoomSeatInfo?>)

    /**
     * 是否快速点击
     * @return true:快速点击
     */
    fun isFastClick(): Boolean
    fun initQitFleetRoom()

    /**
     * 初始化舰队房间用户列表
     *
     * @param data
     */
    fun initVoiceFeetRoomUserList(data: FleetRoomUserListDataBean?, fleetRoomId: Long)

    /**
     * 申请上麦成功
     */
    fun applySeatSuccess()
    /**
     * Receives extended room info as a non-null bean, the same type ListenMusicLiveRoomView takes
     * for its own update callback.
     */
    fun upDateRoomInfoExtData2View(data: RoomInfoExtDataBean)
}
