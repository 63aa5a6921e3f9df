package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemVideoLiveWeekStarRankBinding
import com.meltavex.mobile.android.videolive.beans.LiveRoomWeekStarRankDataBeanInfo

/**
 * 周星礼物榜: 每行一个礼物, 以及送得最多的用户和数量
 */
class VideoLIveWeekStarRankAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemVideoLiveWeekStarRankBinding, LiveRoomWeekStarRankDataBeanInfo, VideoLIveWeekStarRankAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVideoLiveWeekStarRankBinding {
        return ItemVideoLiveWeekStarRankBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVideoLiveWeekStarRankBinding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBinding: ItemVideoLiveWeekStarRankBinding) : BaseViewHolder<ItemVideoLiveWeekStarRankBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val info = getItem(position)
            GlideBuild.create().setImageView(viewBiding.ivItemVideoLiveWeekStarRankGift).setUrl(info.giftIcon).request()
            viewBiding.tvItemVideoLiveWeekStarRankGiftName.text = info.giftName
            GlideBuild.create().setImageView(viewBiding.ivItemVideoLiveWeekStarRankAvatar).setUrl(info.userHeadUrl).request()
            viewBiding.tvItemVideoLiveWeekStarRankNickname.text = info.userNickname ?: "虚位以待"
            viewBiding.tvItemVideoLiveWeekStarRankCount.text = "x${info.count}"
        }
    }
}
