/*
 * Adapter for the live room comment list holding LiveCommentListDataBean items. inflateViewBinding
 * creates an ItemLiveRoomCommentListBinding for each row, and onCreateDefaultViewHolder wraps it
 * in MyHolder.
 */
package com.meltavex.mobile.android.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemLiveRoomCommentListBinding
import com.meltavex.mobile.android.live.bean.LiveCommentListDataBean

/**
 * 闪耀直播间留言页面adapter
 */
class LiveRoomCommentAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemLiveRoomCommentListBinding, LiveCommentListDataBean, LiveRoomCommentAdapter.MyHolder>(
        context
    ) {

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemLiveRoomCommentListBinding {
        // A null inflater throws here, and because the parent is left out, the layout_ attributes
        // on the row's root are not applied.
        return ItemLiveRoomCommentListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemLiveRoomCommentListBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBiding: ItemLiveRoomCommentListBinding?) :
        BaseViewHolder<ItemLiveRoomCommentListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)

        }
    }
}
