/*
 * Handles a button click in the room share dialog by closing the dialog and sharing the room with
 * the chosen share type, using the share URL, name and cover image from the presenter's room info.
 * When the presenter or its room info is null, nothing is shared.
 */
package com.meltavex.mobile.android.voicelive.activitys

import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomShareItemBean
import com.meltavex.mobile.android.voicelive.presenters.BaseVoiceLiveRoomPresenter
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomShareDialog

class VoiceLiveShareButtonClickListener(
    private val dialog: VoiceLiveRoomShareDialog,
    private val activity: BaseVoiceLiveRoomActivity<*>
) : BaseDialogFragment.OnButtonClickListener {
    override fun onButtonClick(data: Any?, clickType: Int) {
        dialog.dismiss()
        // A presenter of any other type throws a ClassCastException; a null presenter gives null
        // room info.
        val presenter = activity.presenter as BaseVoiceLiveRoomPresenter?
        val voiceRoomInfoBean = presenter?.getVoiceRoomInfoBean()
        if (voiceRoomInfoBean != null) {
            // The click data must be a VoiceLiveRoomShareItemBean, whose shareItemType selects the
            // share target.
            val dataBean = data as VoiceLiveRoomShareItemBean
            activity.shareRoom_Super(
                dataBean.shareItemType,
                voiceRoomInfoBean.shareUrl,
                voiceRoomInfoBean.roomName,
                voiceRoomInfoBean.coverImg
            )
        }
    }
}
