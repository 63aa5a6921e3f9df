package com.meltavex.mobile.android.voicelive.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

/**
 * 弹幕层: 每条弹幕从右边进、匀速飘到左边出, 飘完移除
 */
class DiyDanMuLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var screenWidth = resources.displayMetrics.widthPixels

    /** 每秒飘过的像素 */
    private val speed get() = screenWidth / 6

    fun initScreenWidth(width: Int) {
        if (width > 0) {
            screenWidth = width
        }
    }

    fun sendDanMu(view: View) {
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val distance = screenWidth + view.measuredWidth
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, screenWidth.toFloat(), -view.measuredWidth.toFloat())
        animator.interpolator = LinearInterpolator()
        animator.duration = distance * 1000L / speed.coerceAtLeast(1)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeView(view)
            }
        })
        animator.start()
    }
}
