package com.meltavex.mobile.android.desktop.adapters

import android.content.Context
import android.view.View
import android.widget.TextView

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.desktop.beans.RecommendLiveRoomDataBean

/**
 * 搜索页推荐的直播间: 显示房间类型(liveType 1 视频, 2/3/4 语音)和是否在直播(liveState 0 未开播), 点击整行回调 onItemClickListener。
 */
class SearchRecommendLiveListAdapter(context: Context) :
    BaseRecycleViewAdapter<RecommendLiveRoomDataBean?, SearchRecommendLiveListAdapter.ViewHolder>(context) {

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_search_recommend_live
    }

    override fun onCreateDefaultViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<androidx.viewbinding.ViewBinding>(itemView) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val room = getItem(position) ?: return
            itemView.findViewById<TextView>(R.id.tv_item_recommend_live_type)!!.text = when (room.liveType) {
                1 -> "视频直播"
                2, 3, 4 -> "语音直播"
                else -> "直播"
            }
            itemView.findViewById<TextView>(R.id.tv_item_recommend_live_state)!!.text =
                if (room.liveState == 0) "未开播" else "直播中"
        }
    }
}
