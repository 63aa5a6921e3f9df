package com.meltavex.mobile.android.videolive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

/**
 * 收到连线 PK 邀请时的弹框: 显示邀请内容, 接受(clickType 1, data 为邀请消息内容)、
 * 看 PK 说明(clickType 2)、拒绝(关闭)。
 */
class VideoLiveRoomPkDialog(
    val playerId: String,
    val roomId: String,
    val msgBean: VoiceLiveRoomDiyEvenMsgBean?
) : BaseDialogFragment<ViewBinding, NullPresenter>() {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val title = TextView(context)
        val inviter = msgBean?.content?.inviteInfo?.nickname
        title.text = msgBean?.content?.text ?: (if (inviter != null) "$inviter 邀请你连线PK" else "收到连线PK邀请")
        root.addView(title)
        val accept = TextView(context)
        accept.text = "接受"
        accept.setOnClickListener {
            mOnButtonClickListener?.onButtonClick(msgBean?.content, 1)
            dismiss()
        }
        root.addView(accept)
        val explain = TextView(context)
        explain.text = "PK说明"
        explain.setOnClickListener { mOnButtonClickListener?.onButtonClick(null, 2) }
        root.addView(explain)
        val refuse = TextView(context)
        refuse.text = "拒绝"
        refuse.setOnClickListener { dismiss() }
        root.addView(refuse)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewBinding { root }
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getDialogGravity(): Int {
        return Gravity.CENTER
    }

    override fun initData(extras: Bundle?) {
    }
}
