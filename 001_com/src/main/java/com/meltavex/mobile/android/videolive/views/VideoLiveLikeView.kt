package com.meltavex.mobile.android.videolive.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import java.util.Random

/**
 * 点赞飘心: 每次点赞从底部飘出一个随机图标, 向上飘并淡出; 两次飘出至少间隔 mEnterSpaceDuration 毫秒
 */
class VideoLiveLikeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 两次飘出的最短间隔(毫秒) */
    var mEnterSpaceDuration = 0

    private val icons = ArrayList<Drawable>()
    private val random = Random()
    private var lastAddTime = 0L

    /** 用内置的图标 */
    fun setIcons(vararg resIds: Int) {
        icons.clear()
        for (id in resIds) {
            ContextCompat.getDrawable(context, id)?.let { icons.add(it) }
        }
    }

    /** 加一个已下载到本地的图标 */
    fun addIcon(path: String) {
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        icons.add(BitmapDrawable(resources, bitmap))
    }

    /** 飘一个 */
    fun addLikeView() {
        val now = System.currentTimeMillis()
        if (icons.isEmpty() || now - lastAddTime < mEnterSpaceDuration) {
            return
        }
        lastAddTime = now
        val view = ImageView(context)
        view.setImageDrawable(icons[random.nextInt(icons.size)])
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        val rise = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -height.toFloat())
        val drift = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, (random.nextInt(width.coerceAtLeast(1)) - width / 2).toFloat())
        val fade = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        val set = AnimatorSet()
        set.playTogether(rise, drift, fade)
        set.duration = 2000
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeView(view)
            }
        })
        set.start()
    }
}
