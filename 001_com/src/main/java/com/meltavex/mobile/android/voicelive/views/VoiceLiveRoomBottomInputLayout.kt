package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDecorateItemBean

/**
 * 直播间底部的文字输入栏: 输入框、弹幕等级(装扮)切换、发送
 */
class VoiceLiveRoomBottomInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnVoiceLiveRoomBottomInputClickListener {
        /** 点发送 */
        fun onVoiceLiveRoomBottomSendTextClick(msg: String)

        /** 选了一个弹幕等级; level 为空表示普通发言 */
        fun onVoiceLiveRoomBottomSpecialClick(level: Int?, position: Int)

        /** 没有可用的弹幕等级时点了切换(去开通) */
        fun onVoiceLiveRoomBottomSpecialClickOpen()
    }

    val etVoiceLiveRoomInputMsg: EditText = EditText(context)
    private val specialView = TextView(context)
    private val sendView = TextView(context)
    private val decorates = ArrayList<VoiceLiveRoomDecorateItemBean>()
    private var selected = -1
    private var listener: OnVoiceLiveRoomBottomInputClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        specialView.text = "弹幕"
        addView(specialView)
        etVoiceLiveRoomInputMsg.setSingleLine()
        etVoiceLiveRoomInputMsg.hint = "说点什么..."
        addView(etVoiceLiveRoomInputMsg, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        sendView.text = "发送"
        addView(sendView)
        sendView.setOnClickListener {
            val msg = etVoiceLiveRoomInputMsg.text.toString().trim()
            if (!TextUtils.isEmpty(msg)) {
                listener?.onVoiceLiveRoomBottomSendTextClick(msg)
                etVoiceLiveRoomInputMsg.setText("")
            }
        }
        specialView.setOnClickListener {
            if (decorates.isEmpty()) {
                listener?.onVoiceLiveRoomBottomSpecialClickOpen()
                return@setOnClickListener
            }
            // 依次切换: 普通 -> 各等级 -> 普通
            selected = if (selected + 1 >= decorates.size) -1 else selected + 1
            if (selected < 0) {
                specialView.text = "弹幕"
                listener?.onVoiceLiveRoomBottomSpecialClick(null, -1)
            } else {
                specialView.text = decorates[selected].name ?: "弹幕"
                listener?.onVoiceLiveRoomBottomSpecialClick(decorates[selected].level, selected)
            }
        }
    }

    fun setOnVoiceLiveRoomBottomInputClickListeners(listener: OnVoiceLiveRoomBottomInputClickListener?) {
        this.listener = listener
    }

    /** 我可用的弹幕等级 */
    fun setDecorateData(list: List<VoiceLiveRoomDecorateItemBean>) {
        decorates.clear()
        decorates.addAll(list)
        selected = -1
        specialView.text = "弹幕"
    }
}
