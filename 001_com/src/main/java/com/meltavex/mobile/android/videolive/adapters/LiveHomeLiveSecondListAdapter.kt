package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.View
import android.widget.TextView

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.videolive.beans.HotRoomListDataInfoBean

/**
 * 直播首页预告下方的其余直播间(第 7 个起, 加载更多也加在这里), 行与顶部宫格相同。
 */
class LiveHomeLiveSecondListAdapter(context: Context) :
    BaseRecycleViewAdapter<HotRoomListDataInfoBean, LiveHomeLiveSecondListAdapter.ViewHolder>(context) {

    private var onLiveHomeLiveListTopicClickListener: OnLiveHomeLiveListTopicClickListener? = null

    fun setOnLiveHomeLiveListTopicClickListener(listener: OnLiveHomeLiveListTopicClickListener) {
        this.onLiveHomeLiveListTopicClickListener = listener
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_live_home_six_list
    }

    override fun onCreateDefaultViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<androidx.viewbinding.ViewBinding>(itemView) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val userLive = getItem(position)
            LiveHomeLiveListAdapter.bindRoom(context, itemView, userLive)
            itemView.findViewById<TextView>(R.id.tv_item_live_home_six_title)!!.setOnClickListener {
                if (!userLive.tagName.isNullOrEmpty()) {
                    onLiveHomeLiveListTopicClickListener?.onTopicClick(userLive)
                }
            }
        }
    }

    interface OnLiveHomeLiveListTopicClickListener {
        /**
         * 话题点击
         */
        fun onTopicClick(userLive: HotRoomListDataInfoBean)
    }
}
