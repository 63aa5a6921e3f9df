package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

/**
 * 直播间顶部的跑道: 一条跑道消息横向滚动一遍后收起; 点它回调消息所在的房间(跳转用),
 * 本房间的消息点了不跳
 */
class VideoLiveRoomRunWayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnRunWayClickListener {
        fun onRunWayClick(roomId: Long, liveType: Int)
    }

    /** 跑道里的 view */
    class ItemVideoLiveRoomRunwayViewBind(@JvmField val scrollView: HorizontalScrollView, @JvmField val runWayTextView: RunWayTextView)

    /** 跑道文字: 从右往左滚一遍, 滚完回调 */
    class RunWayTextView(context: Context) : TextView(context) {
        private var onEnd: (() -> Unit)? = null
        private val step = Runnable { scrollStep() }
        private var running = false

        init {
            setSingleLine()
            setTextColor(Color.WHITE)
        }

        fun start(onEnd: () -> Unit) {
            this.onEnd = onEnd
            running = true
            val parentWidth = (parent as? View)?.width ?: 0
            translationX = parentWidth.toFloat()
            post(step)
        }

        private fun scrollStep() {
            if (!running) {
                return
            }
            translationX -= 4f
            if (translationX < -width.toFloat()) {
                running = false
                onEnd?.invoke()
                return
            }
            postDelayed(step, 16)
        }

        fun stop() {
            running = false
            removeCallbacks(step)
        }
    }

    @JvmField
    var itemVideoLiveRoomRunwayViewBind: ItemVideoLiveRoomRunwayViewBind? = null

    /** 最近一条跑道消息(扩展信息里带的或收到的) */
    var lastVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean? = null

    /** 是否正在滚 */
    var isRunning = false
        private set

    private var onRunWayClickListener: OnRunWayClickListener? = null
    private var currentRoomId = 0L

    init {
        val scroll = HorizontalScrollView(context)
        scroll.isHorizontalScrollBarEnabled = false
        val text = RunWayTextView(context)
        scroll.addView(text)
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        itemVideoLiveRoomRunwayViewBind = ItemVideoLiveRoomRunwayViewBind(scroll, text)
        visibility = View.GONE
        setOnClickListener {
            val content = lastVoiceLiveRoomDiyEvenMsgBean?.content ?: return@setOnClickListener
            if (content.roomId != currentRoomId) {
                onRunWayClickListener?.onRunWayClick(content.roomId, content.liveType)
            }
        }
    }

    fun setOnRunWayClick(listener: OnRunWayClickListener?) {
        this.onRunWayClickListener = listener
    }

    /**
     * 放一条跑道消息
     * @param roomId 当前房间, 点本房间的消息不跳
     */
    fun setData(bean: VoiceLiveRoomDiyEvenMsgBean, roomId: Long) {
        lastVoiceLiveRoomDiyEvenMsgBean = bean
        currentRoomId = roomId
        val bundle = Bundle()
        bundle.putParcelableArrayList("text", bean.content.body)
        val textView = itemVideoLiveRoomRunwayViewBind?.runWayTextView ?: return
        textView.stop()
        textView.text = DiyDanMuTextView.buildText(bundle)
        visibility = View.VISIBLE
        isRunning = true
        textView.start {
            isRunning = false
            visibility = View.GONE
        }
    }

    fun stopScroll() {
        itemVideoLiveRoomRunwayViewBind?.runWayTextView?.stop()
        isRunning = false
        visibility = View.GONE
    }
}
