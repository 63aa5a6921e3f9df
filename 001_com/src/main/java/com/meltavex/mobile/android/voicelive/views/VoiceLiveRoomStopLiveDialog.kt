/*
 * A dialog that asks whether to close a live room, with cancel and confirm icons. initData picks
 * the top image from liveType: 1 gets the video-room image, and any other value gets the
 * voice-room image. Cancel reports (null, 0) to mOnButtonClickListener and then dismisses. Confirm
 * only dismisses and sends no callback.
 */
package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.views.BaseViewBindingDialog
import com.meltavex.mobile.android.databinding.DialogVoiceLiveRoomStopLiveBinding

/**
 * Description: 关闭直播间
 */
class VoiceLiveRoomStopLiveDialog(context: Context, liveType: Int) :
    BaseViewBindingDialog<DialogVoiceLiveRoomStopLiveBinding>(context), View.OnClickListener {

    // liveType:1视频直播间，其它语音直播间
    private var liveType: Int = 0

    init {
        // The constructor argument is copied into the field, and the field can be replaced later
        // through setLiveType.
        this.liveType = liveType
    }

    override fun initView(view: View?) {
    }

    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.dialog_voice_live_room_stop_live

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogVoiceLiveRoomStopLiveBinding {
        return DialogVoiceLiveRoomStopLiveBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Only 1 selects the video-room image. 0 and any other value fall through to the
        // voice-room image.
        if (liveType == 1) {
            viewBinding?.ivDialogVoiceLiveRoomStopLiveTop?.setImageResource(R.drawable.icon_video_live_room_stop_live_top)
        } else {
            viewBinding?.ivDialogVoiceLiveRoomStopLiveTop?.setImageResource(R.drawable.icon_voice_live_room_stop_live_top)
        }
    }

    override fun initListener() {
        viewBinding?.ivDialogVoiceLiveRoomStopLiveCancel?.setOnClickListener(this)
        viewBinding?.ivDialogVoiceLiveRoomStopLiveConfirm?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                com.meltavex.mobile.android.R.id.iv_dialog_voice_live_room_stop_live_cancel -> {
                    // This is the only place the dialog calls mOnButtonClickListener, with a null
                    // payload and type 0.
                    mOnButtonClickListener?.onButtonClick(null, 0)
                    dismiss()
                }

                com.meltavex.mobile.android.R.id.iv_dialog_voice_live_room_stop_live_confirm -> {
                    // Confirm closes the dialog without notifying any listener.
                    dismiss()
                }
            }
        }
    }

    fun setLiveType(liveType: Int) {
        this.liveType = liveType
    }

    fun getLiveType(): Int {
        return liveType
    }
}
