package com.meltavex.mobile.android.videolive.views

import android.content.Context
import com.meltavex.mobile.android.live.view.LiveRoomTreasureChestAssistantDialog

/**
 * 视频直播间的宝箱小助手: 用直播间通用的宝箱小助手弹框, 关掉后回调 onConfirm
 */
class VideoLiveRoomTreasureChestAssistantDialog(context: Context) {

    interface OnVideoLiveRoomTreasureChestAssistantListener {
        fun onConfirm()
    }

    private val dialog = LiveRoomTreasureChestAssistantDialog(context)

    fun setOnAssistantListener(listener: OnVideoLiveRoomTreasureChestAssistantListener?) {
        dialog.setOnDismissListener { listener?.onConfirm() }
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
