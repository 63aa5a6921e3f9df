package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemVideoLiveRoomWeekRank4Binding
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.mobile.android.videolive.beans.VideoLiveWeekRankListDataBean

/**
 * 周榜前 4 名的宫格。数据可以是整个榜单, 只显示前 4 个; userId 为 -1 的是占位格(虚位以待),
 * 点占位格回调 VideoLiveRoomWeekRank4AdapterClickListener, 点真实用户走 setOnItemClickListener。
 */
class VideoLiveRoomWeekRank4Adapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemVideoLiveRoomWeekRank4Binding, VideoLiveWeekRankListDataBean, VideoLiveRoomWeekRank4Adapter.MyHolder>(context) {

    private var rank4ClickListener: VideoLiveRoomWeekRank4AdapterClickListener? = null

    /**
     * 骑士周榜(个人中心)为 true: 贡献值显示为骑士值, 点占位格打开榜单页; 直播间周榜为 false。
     */
    private var cavsRank = false

    fun setRank4ClickListener(listener: VideoLiveRoomWeekRank4AdapterClickListener?) {
        rank4ClickListener = listener
    }

    fun setAdapterClickListener(listener: VideoLiveRoomWeekRank4AdapterClickListener?) {
        rank4ClickListener = listener
    }

    fun setCavsRank(cavsRank: Boolean) {
        this.cavsRank = cavsRank
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return Math.min(data.size, 4)
    }

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVideoLiveRoomWeekRank4Binding {
        return ItemVideoLiveRoomWeekRank4Binding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVideoLiveRoomWeekRank4Binding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // 占位格没有用户可看, 点击交给页面(打开榜单页或直播间)
        if (getItem(position).userId == -1L) {
            holder.itemView.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos >= 0) {
                    if (cavsRank) {
                        rank4ClickListener?.openRankPage(pos)
                    } else {
                        rank4ClickListener?.onLiveRoomClicked(pos)
                    }
                }
            }
        }
    }

    inner class MyHolder(viewBinding: ItemVideoLiveRoomWeekRank4Binding) : BaseViewHolder<ItemVideoLiveRoomWeekRank4Binding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            viewBiding.tvItemWeekRank4No.text = (position + 1).toString()
            if (bean.userId == -1L) {
                viewBiding.ivItemWeekRank4Avatar.setImageResource(R.drawable.common_default_head)
                viewBiding.tvItemWeekRank4Nickname.text = "虚位以待"
                viewBiding.tvItemWeekRank4Value.text = ""
            } else {
                GlideBuild.create().setImageView(viewBiding.ivItemWeekRank4Avatar).setDefaultRes(R.drawable.common_default_head)
                    .setUrl(bean.gatherInfo?.headUrl).request()
                viewBiding.tvItemWeekRank4Nickname.text = bean.gatherInfo?.nickName ?: bean.userId.toString()
                viewBiding.tvItemWeekRank4Value.text = (if (cavsRank) "骑士值 " else "贡献值 ") + CountUtils.formatCount(bean.value)
            }
        }
    }

    /**
     * 占位格的点击: 直播间周榜回调 onLiveRoomClicked, 骑士周榜回调 openRankPage
     */
    interface VideoLiveRoomWeekRank4AdapterClickListener {
        fun onLiveRoomClicked(position: Int) {}

        fun openRankPage(position: Int) {}
    }
}
