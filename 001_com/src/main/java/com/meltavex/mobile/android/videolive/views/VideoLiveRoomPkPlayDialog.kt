package com.meltavex.mobile.android.videolive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.videolive.fragments.VideoLiveRoomPkMonthRankFragment
import com.meltavex.mobile.android.videolive.fragments.VideoLiveRoomPkPlayFragment
import com.meltavex.mobile.android.videolive.fragments.VideoLiveRoomPkRecordListFragment

/**
 * 连线中的 PK 玩法弹框: 看 PK 说明(clickType 2); isMuted 为当前是否已在 PK 中,
 * 决定标题文字
 */
class VideoLiveRoomPkPlayDialog(
    val playerId: String,
    val roomId: String,
    val isInPk: Boolean
) : BaseDialogFragment<ViewBinding, NullPresenter>() {

    /** 页面容器: 0 连线中开始 PK, 1 本月 PK 排行榜, 2 PK 战绩 */
    private var pageContainer: FrameLayout? = null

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
        val container = FrameLayout(context)
        container.id = View.generateViewId()
        root.addView(container)
        pageContainer = container
        return ViewBinding { root }
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initData(extras: Bundle?) {
        selectTab(0)
    }

    /**
     * 切到第 index 页(0 连线中开始 PK, 1 本月 PK 排行榜, 2 PK 战绩), 每页都带 playerId、roomId 和 isPkIng
     */
    fun selectTab(index: Int) {
        val container = pageContainer ?: return
        if (!isAdded) {
            return
        }
        val extras = Bundle()
        extras.putString("playerId", playerId)
        extras.putString("roomId", roomId)
        extras.putBoolean("isPkIng", isInPk)
        val page: Fragment = when (index) {
            1 -> VideoLiveRoomPkMonthRankFragment.newInstance(extras)
            2 -> VideoLiveRoomPkRecordListFragment.newInstance(extras)
            else -> VideoLiveRoomPkPlayFragment.newInstance(extras)
        }
        childFragmentManager.beginTransaction().replace(container.id, page).commitAllowingStateLoss()
    }

    /** 子页要求换页, 同 selectTab */
    fun switchPage(index: Int) {
        selectTab(index)
    }
}
