/*
 * Handles a tap on an item in the share dialog. The dialog is closed, then the chosen share type
 * and the room's link, title and cover image are passed to the activity's shareRoom.
 */
package com.meltavex.mobile.android.videolive.activitys

import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.videolive.beans.VideoLiveInfoDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomShareItemBean
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomShareDialog

/**
 * 分享弹窗，列表item点击。需要关闭弹窗
 *
 */
class ShareDialogButtonListener(
    dialog: VoiceLiveRoomShareDialog,
    activity: VideoLiveActivity
) : BaseDialogFragment.OnButtonClickListener {
    private val activity: VideoLiveActivity
    private val dialog: VoiceLiveRoomShareDialog


    init {
        this.dialog = dialog
        this.activity = activity
    }

    override fun onButtonClick(data: Any?, clickType: Int) {
        // Dismissal comes first, so the dialog closes even when no room info is available and
        // nothing gets shared.
        dialog.dismiss()
        val roomInfoData: VideoLiveInfoDataBean? = activity.getPresenter()?.getRoomInfo()
        if (roomInfoData != null) {
            // data must be a VoiceLiveRoomShareItemBean; any other value, or null, makes the cast
            // throw.
            activity.shareRoom(
                (data as VoiceLiveRoomShareItemBean).shareItemType,
                roomInfoData.shareLink,
                roomInfoData.title,
                roomInfoData.coverImgUrl
            )
        }
    }
}
