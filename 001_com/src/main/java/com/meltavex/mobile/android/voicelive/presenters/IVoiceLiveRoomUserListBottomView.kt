package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomUserListRoomUserBean

interface IVoiceLiveRoomUserListBottomView : IBaseView {
    fun showRoomUserList(roomUsers: List<VoiceRoomUserListRoomUserBean>)
}
