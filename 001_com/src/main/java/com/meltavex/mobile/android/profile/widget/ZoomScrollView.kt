/*
 * A NestedScrollView that turns a further downward drag into a shift of the whole view once it is
 * scrolled to the top. The shift is one third of the drag distance, and a spring moves the view
 * back when the finger lifts. onTouchEvent keeps the drag's start point in touchStartY and drives
 * translationY from it. On release it starts the spring that the constructors prepared. The
 * stretch only works after setHeaderView has been called. Scroll changes are passed on to
 * mOnScrollChangeListener.
 */
package com.meltavex.mobile.android.profile.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

/**
 * 滑动到顶部后继续下拉时整体平移、松手后回弹的 NestedScrollView
 */
class ZoomScrollView : NestedScrollView {
    // 头部View
    private var headerView: View? = null

    private var headerWidth = 0
    private var headerHeight = 0

    var mOnScrollChangeListener: NestedScrollView.OnScrollChangeListener? = null

    // 下拉起点的屏幕纵坐标，0 表示尚未记录
    private var touchStartY = 0f

    private var springAnimation: SpringAnimation? = null

    constructor(context: Context) : super(context) {
        initSpringAnimation()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSpringAnimation()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initSpringAnimation()
    }

    private fun initSpringAnimation() {
        // The spring's final position is translationY 0, so starting it always returns the view to
        // rest. A damping ratio of 2 is above 1, so the view settles without overshooting.
        springAnimation = SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, 0f)
        springAnimation?.spring?.setStiffness(1000f)
        springAnimation?.spring?.setDampingRatio(2f)
        // 转发滚动事件，旧的滚动位置固定传 0
        this.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            mOnScrollChangeListener?.onScrollChange(
                v as NestedScrollView, scrollX, scrollY, 0, 0
            )
        }
    }

    /**
     * The sizes are read from the header's measured size, so they stay 0 if the header has not
     * been measured yet. onSizeChanged reads them again later.
     */
    fun setHeaderView(headerView: View) {
        this.headerView = headerView
        headerWidth = headerView.measuredWidth
        headerHeight = headerView.measuredHeight
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

        super.onSizeChanged(w, h, oldw, oldh)
        headerView?.let {
            headerWidth = it.measuredWidth
            headerHeight = it.measuredHeight
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 没有头部View时按默认方式处理
        if (headerView == null) return super.onTouchEvent(ev)

        when (ev.action) {
            // 已滑动到顶部时继续下拉，处理平移效果
            MotionEvent.ACTION_MOVE -> {
                if (scrollY <= 0) {
                    // A touchStartY of 0 means no drag is in progress, so the first move at the
                    // top records where the drag starts.
                    if (touchStartY == 0f) {
                        touchStartY = ev.rawY
                    }
                    if (ev.rawY - touchStartY >= 0f) {
                        // 按下拉距离的三分之一平移
                        translationY = (ev.rawY - touchStartY) / 3
                        return true
                    } else {
                        // Once the finger moves back above its start point, the stretch is dropped
                        // at once. The start point is cleared, any running spring is stopped and
                        // the view is set back to 0, and then super handles the upward scroll.
                        touchStartY = 0f
                        springAnimation?.cancel()
                        translationY = 0f
                    }
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // The spring only runs when the view is actually shifted. Clearing touchStartY
                // makes the next gesture record a new start point.
                if (translationY != 0f) {
                    springAnimation?.start()
                }
                touchStartY = 0f
            }
        }
        return super.onTouchEvent(ev)
    }
}
