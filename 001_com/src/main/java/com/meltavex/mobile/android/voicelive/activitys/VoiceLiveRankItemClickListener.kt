/*
 * Handles a tap on a rank entry by closing the rank list dialog and then opening the user-info
 * bottom dialog for that entry's userId, passed as a string through the hosting room activity.
 */
package com.meltavex.mobile.android.voicelive.activitys

import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListDataBean
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomRankListDialog

class VoiceLiveRankItemClickListener(
    private val dialog: VoiceLiveRoomRankListDialog,
    private val activity: BaseVoiceLiveRoomActivity<*>
) : VoiceLiveRoomRankListDialog.OnVoiceLiveRoomRankItemClickListener {
    override fun onRankItemClick(voiceLiveRoomRankListDataBean: VoiceLiveRoomRankListDataBean) {
        dialog.dismiss()
        activity.showVoiceLiveRoomUserInfoBottomDialog_Super(voiceLiveRoomRankListDataBean.userId.toString())
    }
}
