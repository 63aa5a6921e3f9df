package com.meltavex.mobile.android.videolive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListDataBean
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 直播间贡献榜: 本房间的送礼排行, 点榜上的用户回调 onItemClick(userId)
 */
class VideoLiveRoomRankListDialog(val roomId: Long, val playerId: Long) :
    BaseDialogFragment<ViewBinding, NullPresenter>() {

    interface OnItemClickListener {
        fun onItemClick(userId: Long)
    }

    private var onItemClickListener: OnItemClickListener? = null
    private var listLayout: LinearLayout? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val title = TextView(context)
        title.text = "贡献榜"
        root.addView(title)
        val scroll = ScrollView(context)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        scroll.addView(list)
        listLayout = list
        root.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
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
        VideoLiveHomeNetUtils.getRoomRankList(roomId, object : CommonResponseListener<VoiceLiveRoomRankListBean>() {
            override fun onSuccess(successOb: VoiceLiveRoomRankListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    showRank(successOb?.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    private fun showRank(rankList: List<VoiceLiveRoomRankListDataBean>?) {
        val list = listLayout ?: return
        list.removeAllViews()
        if (rankList.isNullOrEmpty()) {
            val empty = TextView(list.context)
            empty.text = "暂无数据"
            list.addView(empty)
            return
        }
        rankList.forEachIndexed { index, item ->
            val row = TextView(list.context)
            row.text = (index + 1).toString() + ".  " + item.userId + "    " + item.value
            row.setOnClickListener { onItemClickListener?.onItemClick(item.userId) }
            list.addView(row)
        }
    }
}
