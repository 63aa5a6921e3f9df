package com.meltavex.mobile.android.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemLiveRoomWatchUserListBinding
import com.meltavex.mobile.android.live.bean.RoomUserInfoResponse

/**
 * 闪耀直播间 - 观众列表
 */
class LiveRoomWatchUserListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemLiveRoomWatchUserListBinding, RoomUserInfoResponse, LiveRoomWatchUserListAdapter.MyHolder>(
        context
    ) {

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemLiveRoomWatchUserListBinding {
        // Inflated without a parent, so the row root's layout params are not applied; a null
        // inflater throws.
        return ItemLiveRoomWatchUserListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemLiveRoomWatchUserListBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBiding: ItemLiveRoomWatchUserListBinding?) :
        BaseViewHolder<ItemLiveRoomWatchUserListBinding>(viewBiding) {

        override fun setData2View(position: Int) {
            super.setData2View(position)
            // Two independent Glide loads into separate views. Avatar is circle-cropped;
            // the frame uses defaults. Each into() replaces the earlier request on that view, so a
            // recycled row does not keep an old image. A null binding throws at !!.
            val item = getItem(position)
            // 设置头像
            Glide.with(context)
                .load(item.userUrls.head_url)
                .apply(RequestOptions().circleCrop())
                .into(viewBiding?.head!!)

            // 设置头像框
            Glide.with(context)
                .load(item.headFrameUrl)
                .into(viewBiding?.headFrame!!)
        }
    }
}
