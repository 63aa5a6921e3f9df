package com.meltavex.mobile.android.voicelive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListDataBean
import com.meltavex.mobile.android.voicelive.fragments.VoiceLiveRoomRankStarFragment

/**
 * 语音房榜单弹框: 内容是榜单页(左右两个标签), 点榜上的一项回调 OnVoiceLiveRoomRankItemClickListener
 */
class VoiceLiveRoomRankListDialog(
    val roomId: String?,
    val recordId: String?,
    val liveType: Int
) : BaseDialogFragment<ViewBinding, NullPresenter>() {

    interface OnVoiceLiveRoomRankItemClickListener {
        fun onRankItemClick(voiceLiveRoomRankListDataBean: VoiceLiveRoomRankListDataBean)
    }

    private var itemClickListener: OnVoiceLiveRoomRankItemClickListener? = null
    private var pageContainer: FrameLayout? = null

    fun setOnVoiceLiveRoomRankItemClickListener(listener: OnVoiceLiveRoomRankItemClickListener?) {
        this.itemClickListener = listener
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val title = TextView(context)
        title.text = "榜单"
        title.gravity = Gravity.CENTER
        root.addView(title)
        val container = FrameLayout(context)
        container.id = View.generateViewId()
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        pageContainer = container
        return ViewBinding { root }
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isUserHeightRatio(): Boolean {
        return true
    }

    override fun getHeightRatio(): Float {
        return 0.6f
    }

    override fun initData(extras: Bundle?) {
        val container = pageContainer ?: return
        val bundle = Bundle()
        bundle.putString("RoomId", roomId)
        bundle.putString("recordId", recordId)
        bundle.putInt("liveType", liveType)
        val page = VoiceLiveRoomRankStarFragment.newInstance(bundle)
        page.setItemClickListener(itemClickListener)
        childFragmentManager.beginTransaction().replace(container.id, page).commitAllowingStateLoss()
    }
}
