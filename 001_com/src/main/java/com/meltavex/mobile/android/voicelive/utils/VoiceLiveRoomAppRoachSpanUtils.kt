package com.meltavex.mobile.android.voicelive.utils

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

/**
 * 进场条文字: 高亮的昵称 + "进入了直播间"(mode 0) 或 "来了"(mode 1), 有座驾/身份说明时接在后面
 */
object VoiceLiveRoomAppRoachSpanUtils {

    private var mode = 0
    private var ready = false

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun applySpan(context: Context, textView: TextView, bean: VoiceLiveRoomDiyEvenMsgBean) {
        ready = false
        val builder = SpannableStringBuilder()
        val name = bean.content.userInfo?.nickname ?: ""
        builder.append(name)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#FFE36C")), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(if (mode == 0) " 进入了直播间" else " 来了")
        val extra = bean.content.text
        if (!extra.isNullOrEmpty()) {
            builder.append(" ").append(extra)
        }
        textView.text = builder
        ready = true
    }

    /** 最近一次的文字是否已设置好 */
    fun isReady(): Boolean = ready
}
