/*
 * Sorts the touches on this layout into a horizontal swipe, a tap or a mostly vertical drag, and
 * reports swipes and taps through TouchEventHandleListener. dispatchTouchEvent records the down,
 * move and up coordinates for every event that passes through, including events a child consumes.
 * onTouchEvent records the same values and decides what the gesture was only when this layout
 * handles the event itself. Returning true on ACTION_DOWN there lets the MOVE and UP events of
 * that gesture reach it.
 */
package com.meltavex.mobile.android.videolive.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * 根据触摸事件区分左右滑动与点击，并通过 [TouchEventHandleListener] 回调
 */
class VideoLiveTouchCleanLayout : FrameLayout {
    /**
     * Position of ACTION_DOWN in this view's coordinates; on ACTION_UP it is subtracted to get the
     * total displacement.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Total displacement from down to up; onTouchEvent uses it to decide the gesture type.
     */
    private var swipeDeltaX = 0f
    private var swipeDeltaY = 0f
    /**
     * Set only on ACTION_DOWN, so the move deltas are measured from the down point.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Offset of the latest ACTION_MOVE from lastX/lastY.
     */
    private var moveDeltaX = 0f
    private var moveDeltaY = 0f
    /**
     * When null, gestures are still classified but no callback is made.
     */
    private var listener: TouchEventHandleListener? = null

    interface TouchEventHandleListener {
        fun onTap()

        //向右滑动：true，向左滑动:false
        fun onSwipe(isRight: Boolean)
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    fun setTouchEventHandleListener(touchEventHandleListener: TouchEventHandleListener?) {
        this.listener = touchEventHandleListener
    }

    /**
     * Every constructor chains down to the four-argument FrameLayout constructor.
     */
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    ) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    /**
     * Records coordinates before delegating, so the fields stay current even when a child consumes
     * the event; the dispatch result is left as super returns it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    this.downX = ev.x
                    this.downY = ev.y
                    this.lastX = downX
                    this.lastY = downY
                }

                MotionEvent.ACTION_MOVE -> {
                    this.moveDeltaX = ev.x - lastX
                    this.moveDeltaY = ev.y - lastY
                }

                MotionEvent.ACTION_UP -> {
                    this.swipeDeltaX = ev.x - downX
                    this.swipeDeltaY = ev.y - downY
                }
                else -> {}
            }
        }

        return super.dispatchTouchEvent(ev)
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.downX = event.x
                this.downY = event.y
                this.lastX = downX
                this.lastY = downY
                // Claiming the down event makes this method receive the rest of the gesture.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                this.moveDeltaX = event.x - lastX
                this.moveDeltaY = event.y - lastY
            }

            MotionEvent.ACTION_UP -> {
                this.swipeDeltaX = event.x - downX
                this.swipeDeltaY = event.y - downY
                // Slop is in pixels and scaled for screen density.
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                // 计算滑动的距离是否大于一定范围（touchSlop）来判断是否是滑动
                if (Math.abs(swipeDeltaY) > touchSlop && Math.abs(swipeDeltaY) > Math.abs(swipeDeltaX)) {
                    // For example, with a slop of 24 px, down (100,100) and up (110,160) give
                    // |dy|=60 > 24 and > |dx|=10, so it is a vertical drag: false, no callback.
                    return false
                } else {
                    //横向滑动
                    if (Math.abs(swipeDeltaX) > touchSlop) {
                        // With down x=100 and up x=40, deltaX=-60, so this reports onSwipe(false),
                        // a left swipe.
                        if (swipeDeltaX > 0) {
                            listener?.onSwipe(true)
                        } else {
                            listener?.onSwipe(false)
                        }
                        return true
                    } else {
                        // Reached only when both |dx| and |dy| are within the slop.
                        listener?.onTap()
                        return false
                    }
                }
            }
        }
        // Other actions, such as CANCEL, fall through to the default handling.
        return super.onTouchEvent(event)
    }



}
