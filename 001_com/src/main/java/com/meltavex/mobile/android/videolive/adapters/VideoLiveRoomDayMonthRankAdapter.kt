package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemVideoLiveRoomDayMonthRankBinding
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomDayMonthRankBean

/**
 * 直播间日榜/月榜列表: 第 position 行是第 position + 1 名
 */
class VideoLiveRoomDayMonthRankAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemVideoLiveRoomDayMonthRankBinding, VideoLiveRoomDayMonthRankBean, VideoLiveRoomDayMonthRankAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVideoLiveRoomDayMonthRankBinding {
        return ItemVideoLiveRoomDayMonthRankBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVideoLiveRoomDayMonthRankBinding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBinding: ItemVideoLiveRoomDayMonthRankBinding) : BaseViewHolder<ItemVideoLiveRoomDayMonthRankBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            viewBiding.tvNo.text = (position + 1).toString()
            GlideBuild.create().setImageView(viewBiding.ivAvatar).setDefaultRes(R.drawable.common_default_head)
                .setUrl(bean.gatherInfo?.headUrl).request()
            viewBiding.tvNickname.text = bean.gatherInfo?.nickName ?: bean.userId.toString()
            viewBiding.tvValue.text = "贡献值 " + CountUtils.formatCount(bean.value)
        }
    }
}
