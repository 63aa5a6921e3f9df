package com.meltavex.mobile.android.videolive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomBottomManagerListBean

/**
 * 直播间"更多"面板: 主播(liveStatus 1)有禁言管理、管理员、美颜、翻转、镜像、公告、宝箱小助手;
 * vj 为 1 时(房管)有禁言管理; 所有人有动效、分享, 观众还有举报。
 * 点一项回调 onButtonClick(VoiceLiveRoomBottomManagerListBean, 0) 并关闭。
 */
class VideoLiveMoreDialog(val liveStatus: Int?, val vj: Int?) :
    BaseDialogFragment<ViewBinding, NullPresenter>() {

    private fun buildItems(): ArrayList<Pair<String, Int>> {
        val items = ArrayList<Pair<String, Int>>()
        val isAnchor = liveStatus == 1
        if (isAnchor || vj == 1) {
            items.add("禁言管理" to 3)
        }
        if (isAnchor) {
            items.add("房间管理员" to 4)
            items.add("美颜" to 6)
            items.add("翻转" to 7)
            items.add("镜像" to 8)
            items.add("房间公告" to 9)
            items.add("宝箱小助手" to 10)
        }
        items.add("动效" to 21)
        items.add("分享" to 23)
        if (!isAnchor) {
            items.add("举报" to 24)
        }
        return items
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        for ((title, actionType) in buildItems()) {
            val item = TextView(context)
            item.text = title
            item.setOnClickListener {
                mOnButtonClickListener?.onButtonClick(VoiceLiveRoomBottomManagerListBean(actionType), 0)
                dismiss()
            }
            root.addView(item)
        }
        return ViewBinding { root }
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initData(extras: Bundle?) {
    }
}
