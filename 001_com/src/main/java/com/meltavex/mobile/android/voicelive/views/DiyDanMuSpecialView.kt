package com.meltavex.mobile.android.voicelive.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvadex.renren.android.lib.base.utils.GlideBuild

/**
 * 特殊弹幕: 左右两个头像(bundle 的 leftAvatar/rightAvatar)、底图(coverUrl)与文字段(text);
 * 点击时把 bundle 交给监听
 */
@SuppressLint("ViewConstructor")
class DiyDanMuSpecialView(context: Context, val bundle: Bundle) : LinearLayout(context) {

    private var mOnDanMuClickListener: ((Bundle?) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (28 * resources.displayMetrics.density).toInt()
        val left = bundle.getString("leftAvatar")
        if (!left.isNullOrEmpty()) {
            val avatar = ImageView(context)
            GlideBuild.create().setImageView(avatar).setUrl(left).request()
            addView(avatar, LayoutParams(size, size))
        }
        val text = TextView(context)
        text.setSingleLine()
        text.setTextColor(Color.WHITE)
        text.text = DiyDanMuTextView.buildText(bundle)
        addView(text)
        val right = bundle.getString("rightAvatar")
        if (!right.isNullOrEmpty()) {
            val avatar = ImageView(context)
            GlideBuild.create().setImageView(avatar).setUrl(right).request()
            addView(avatar, LayoutParams(size, size))
        }
        val cover = bundle.getString("coverUrl")
        if (!cover.isNullOrEmpty()) {
            // 底图作背景
            com.bumptech.glide.Glide.with(context).load(cover).into(object :
                com.bumptech.glide.request.target.CustomViewTarget<LinearLayout, android.graphics.drawable.Drawable>(this) {
                override fun onResourceReady(resource: android.graphics.drawable.Drawable,
                                             transition: com.bumptech.glide.request.transition.Transition<in android.graphics.drawable.Drawable>?) {
                    view.background = resource
                }

                override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                }

                override fun onResourceCleared(placeholder: android.graphics.drawable.Drawable?) {
                    view.background = placeholder
                }
            })
        }
        setOnClickListener { mOnDanMuClickListener?.invoke(bundle) }
    }

    fun setMOnDanMuClickListener(listener: (Bundle?) -> Unit) {
        this.mOnDanMuClickListener = listener
    }
}
