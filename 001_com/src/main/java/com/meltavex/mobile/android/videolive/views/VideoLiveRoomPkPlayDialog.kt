package com.meltavex.mobile.android.videolive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment

/**
 * 连线中的 PK 玩法弹框: 看 PK 说明(clickType 2); isMuted 为当前是否已在 PK 中,
 * 决定标题文字
 */
class VideoLiveRoomPkPlayDialog(
    val playerId: String,
    val roomId: String,
    val isInPk: Boolean
) : BaseDialogFragment<ViewBinding, NullPresenter>() {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val title = TextView(context)
        title.text = if (isInPk) "PK进行中" else "连线中, 可以开始PK"
        root.addView(title)
        val explain = TextView(context)
        explain.text = "PK说明"
        explain.setOnClickListener { mOnButtonClickListener?.onButtonClick(null, 2) }
        root.addView(explain)
        return ViewBinding { root }
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initData(extras: Bundle?) {
    }
}
