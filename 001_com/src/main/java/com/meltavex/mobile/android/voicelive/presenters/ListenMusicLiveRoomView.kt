/*
 * View for the listen-music room, adding extended room info updates and owner info that may be
 * null to the base room contract.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.meltavex.mobile.android.voicelive.beans.OwnerInfoBean
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtDataBean

interface ListenMusicLiveRoomView : IBaseIVoiceLiveRoomView {
    fun upDateRoomInfoExtData2View(roomInfoExtDataBean: RoomInfoExtDataBean)

    fun showOwnerInfo(ownerInfo: OwnerInfoBean?)
}
