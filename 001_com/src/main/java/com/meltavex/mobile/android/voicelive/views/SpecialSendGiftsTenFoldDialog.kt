package com.meltavex.mobile.android.voicelive.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

/**
 * 特殊礼物(十倍)中奖的展示: 送礼人、礼物与消息文字, 点"知道了"关闭
 */
class SpecialSendGiftsTenFoldDialog(context: Context, val msgBean: VoiceLiveRoomDiyEvenMsgBean) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val title = TextView(context)
        val sender = msgBean.content.userInfo?.nickname ?: ""
        val gift = msgBean.content.giftInfo?.giftName ?: ""
        title.text = sender + " " + gift
        root.addView(title)
        val text = TextView(context)
        text.text = msgBean.content.text ?: msgBean.content.content ?: ""
        root.addView(text)
        val confirm = TextView(context)
        confirm.text = "知道了"
        confirm.setOnClickListener { dismiss() }
        root.addView(confirm)
        setContentView(root)
    }
}
