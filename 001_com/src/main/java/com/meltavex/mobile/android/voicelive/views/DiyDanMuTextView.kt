package com.meltavex.mobile.android.voicelive.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.AppCompatTextView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgTextBean

/**
 * 文字弹幕: bundle 的 "text" 是带颜色的文字段; 点击时把 bundle 交给 OnDanMuClickListener
 */
@SuppressLint("ViewConstructor")
class DiyDanMuTextView(context: Context, val bundle: Bundle) : AppCompatTextView(context) {

    interface OnDanMuClickListener {
        fun onDanMuClick(bunlde: Bundle?)
    }

    private var mOnDanMuClickListener: OnDanMuClickListener? = null

    init {
        setSingleLine()
        setTextColor(Color.WHITE)
        text = buildText(bundle)
        setOnClickListener { mOnDanMuClickListener?.onDanMuClick(bundle) }
    }

    fun setMOnDanMuClickListener(listener: OnDanMuClickListener?) {
        this.mOnDanMuClickListener = listener
    }

    companion object {
        /** 把文字段按各自颜色拼起来; 颜色写错时用默认色 */
        fun buildText(bundle: Bundle?): CharSequence {
            val builder = SpannableStringBuilder()
            val parts = bundle?.getParcelableArrayList<VoiceLiveRoomDiyEvenMsgTextBean>("text") ?: return builder
            for (part in parts) {
                val text = part.text ?: continue
                val start = builder.length
                builder.append(text)
                val color = try {
                    if (part.color.isNullOrEmpty()) null else Color.parseColor(part.color)
                } catch (e: IllegalArgumentException) {
                    null
                }
                if (color != null) {
                    builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return builder
        }
    }
}
