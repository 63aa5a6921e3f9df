/*
 * Contract for the room-management dialog. DialogVoiceLiveRoomManagerPresenter calls
 * showRoomDetail, showBackgroundList, showMuteMembers, onUserUnmuted and onRoomInfoUpdated; it
 * calls none of the other members.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.BeforeVoiceLiveRoomBackgroundBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomStopTalkListMuteMemberDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean

interface IDialogVoiceLiveRoomManagerView : IBaseView {
    fun getRoomName(): String
    fun showRoomDetail(successOb: VoiceRoomInfoBean?)
    fun dismissDialog()
    fun showBackgroundList(backgroundList: ArrayList<BeforeVoiceLiveRoomBackgroundBean>)
    /**
     * The list is nullable because an error reply is passed on as null.
     */
    fun showMuteMembers(mVoiceLiveRoomStopTalkListMuteMemberDataBean: List<VoiceLiveRoomStopTalkListMuteMemberDataBean>?)
    fun onUserUnmuted(name:String)
    fun onKickSuccess()
    fun onRoomInfoUpdated()
    fun onBackgroundChanged()
    fun onRoomNameChanged()
    fun onMuteChanged()
}
