package com.meltavex.mobile.android.voicelive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

/**
 * 被踢出直播间的提示: 显示消息里的原因, 点"知道了"或关掉都回调 onButtonClick(null, 0)
 */
class VoiceLiveRoomKickUserByImDialogFragment(val msgBean: VoiceLiveRoomDiyEvenMsgBean) :
    BaseDialogFragment<ViewBinding, NullPresenter>() {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val text = TextView(context)
        text.text = msgBean.content.text ?: msgBean.content.content ?: "你已被移出直播间"
        root.addView(text)
        val confirm = TextView(context)
        confirm.text = "知道了"
        confirm.setOnClickListener {
            dismiss()
            mOnButtonClickListener?.onButtonClick(null, 0)
        }
        root.addView(confirm)
        isCancelable = false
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
