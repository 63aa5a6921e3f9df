/*
 * Callbacks for the room info panel: hide its loading state, show room info, and show the manager
 * list, whose entries may be null.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomManagerListRoomManagerDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean

interface IVoiceLiveRoomInfoView : IBaseView {
    fun hideRoomInfoLoading()
    fun showRoomInfo(roomInfo: VoiceRoomInfoBean)
    fun showRoomManagers(roomManagers: List<VoiceLiveRoomManagerListRoomManagerDataBean?>)
}
