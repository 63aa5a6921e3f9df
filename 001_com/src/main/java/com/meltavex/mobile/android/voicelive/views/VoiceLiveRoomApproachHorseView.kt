package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 进场条里的文字: 文字比可见宽度长时, 来回滚动一遍(先滚到末尾再滚回开头), 滚完回调 onMarqueEnd
 */
class VoiceLiveRoomApproachHorseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface MarqueEndListener {
        fun onMarqueEnd()
    }

    interface CanStartMarqueListener {
        fun onCanStartMarque(isCanStart: Boolean)
    }

    private var marqueEndListener: MarqueEndListener? = null
    private var offset = 0
    private var forward = true
    private val step = object : Runnable {
        override fun run() {
            val overflow = getTextMeasuredWidth() - (width - paddingLeft - paddingRight)
            if (overflow <= 0) {
                marqueEndListener?.onMarqueEnd()
                return
            }
            offset += if (forward) 3 else -3
            if (forward && offset >= overflow) {
                offset = overflow
                forward = false
            } else if (!forward && offset <= 0) {
                scrollTo(0, 0)
                marqueEndListener?.onMarqueEnd()
                return
            }
            scrollTo(offset, 0)
            postDelayed(this, 16)
        }
    }

    init {
        setSingleLine()
        setHorizontallyScrolling(true)
    }

    fun setOnMarqueEnd(listener: MarqueEndListener?) {
        this.marqueEndListener = listener
    }

    /** 整段文字的宽(像素) */
    fun getTextMeasuredWidth(): Int {
        return paint.measureText(text?.toString() ?: "").toInt()
    }

    /**
     * 文字准备好(ready)且放不下时开始来回滚动, 回调 true; 否则回调 false, 由调用方直接收尾
     */
    fun isStartMarque(ready: Boolean, listener: CanStartMarqueListener?) {
        val canStart = ready && getTextMeasuredWidth() > width - paddingLeft - paddingRight
        listener?.onCanStartMarque(canStart)
        if (canStart) {
            offset = 0
            forward = true
            removeCallbacks(step)
            postDelayed(step, 300)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }
}
