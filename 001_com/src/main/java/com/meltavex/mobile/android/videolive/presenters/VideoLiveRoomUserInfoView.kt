/*
 * Declares how the video room user-info presenter reports results: shown user data, relation,
 * silence, kick, block and manager changes, and dialog dismissal.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean

interface VideoLiveRoomUserInfoView : IBaseView {

    fun onRelationChanged(relation: Int)

    fun showUserInfo(mVoiceLiveRoomUserInfoDataBean: VoiceLiveRoomUserInfoDataBean)

    fun onUserSilenced(position: Int)

    fun onUserKicked()

    fun onUserMuteChanged(addBlackList: Boolean)

    fun dismissDialog()

    fun onManagerChanged(type: Int)
}
