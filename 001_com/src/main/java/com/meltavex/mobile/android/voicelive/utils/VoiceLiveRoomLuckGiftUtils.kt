package com.meltavex.mobile.android.voicelive.utils

import android.os.Handler
import android.os.Looper
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

/**
 * 幸运礼物中奖消息的排队展示: 一次只放一条, 每条停留 3 秒; 离开直播间时 release 清空
 */
class VoiceLiveRoomLuckGiftUtils private constructor() {

    interface OnLuckGiftShowListener {
        fun onShow(bean: VoiceLiveRoomDiyEvenMsgBean)
        fun onHide(bean: VoiceLiveRoomDiyEvenMsgBean)
    }

    companion object {
        private var instance: VoiceLiveRoomLuckGiftUtils? = null

        @JvmStatic
        fun getInstance(): VoiceLiveRoomLuckGiftUtils? {
            if (instance == null) {
                instance = VoiceLiveRoomLuckGiftUtils()
            }
            return instance
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val queue = ArrayList<VoiceLiveRoomDiyEvenMsgBean>()
    private var showing: VoiceLiveRoomDiyEvenMsgBean? = null
    private var listener: OnLuckGiftShowListener? = null

    fun setOnLuckGiftShowListener(listener: OnLuckGiftShowListener?) {
        this.listener = listener
    }

    fun addLuckGift(bean: VoiceLiveRoomDiyEvenMsgBean) {
        queue.add(bean)
        if (showing == null) {
            showNext()
        }
    }

    private fun showNext() {
        if (queue.isEmpty()) {
            showing = null
            return
        }
        val bean = queue.removeAt(0)
        showing = bean
        listener?.onShow(bean)
        handler.postDelayed({
            listener?.onHide(bean)
            showNext()
        }, 3000)
    }

    /** 清空队列、停掉计时并丢掉单例 */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        queue.clear()
        showing = null
        listener = null
        instance = null
    }
}
