/*
 * Callbacks for a room user's info panel: showing user info, mute status, seat position and
 * relation, inviting to a free seat, updating manager status, hiding the menu and closing.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean

interface IVoiceLiveRoomUserInfoView : IBaseView {
    fun showMuteStatus()
    fun updateManagerStatus(add: Boolean)
    fun showInviteToSeat(unUsedSeatIndex: Int)
    fun refreshUserInfo()

    /**
     * 展示麦位用户信息
     */
    fun showUserInfo(voiceLiveRoomUserInfoDataBean: VoiceLiveRoomUserInfoDataBean)
    fun hideUserMenu()
    fun dismissUserInfo()
    fun showSeatPosition(position: Int)
    fun showRelation(relation: Int)
}
