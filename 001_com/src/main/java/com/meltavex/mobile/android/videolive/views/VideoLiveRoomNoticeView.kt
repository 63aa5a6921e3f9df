package com.meltavex.mobile.android.videolive.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obvadex.renren.android.lib.base.utils.GlideBuild

/**
 * 直播间公告: 背景图上显示公告文字, 显示 8 秒后收起
 */
class VideoLiveRoomNoticeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val background = ImageView(context)
    private val contentText = TextView(context)
    private val hide = Runnable { visibility = View.GONE }

    init {
        background.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(background, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        contentText.setTextColor(Color.WHITE)
        addView(contentText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    /**
     * @param content 公告文字
     * @param imageUrl 背景图
     */
    fun showNotice(content: String, imageUrl: String) {
        contentText.text = content
        GlideBuild.create().setImageView(background).setUrl(imageUrl).request()
        visibility = View.VISIBLE
        removeCallbacks(hide)
        postDelayed(hide, 8000)
    }

    /** 同 showNotice */
    fun showNoticeOrEmpty(content: String?, backgroundUrl: String) {
        showNotice(content ?: "", backgroundUrl)
    }
}
