package com.meltavex.mobile.android.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.data.TagInfo
import com.meltavex.mobile.android.databinding.ItemBeforeLiveRoomTagBinding

/**
 * 开播前选择标签列表: 单选, 点一项即选中它
 */
class BeforeLiveRoomTagListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemBeforeLiveRoomTagBinding, TagInfo, BeforeLiveRoomTagListAdapter.MyHolder>(
        context
    ) {

    private var checkPosition = 0

    /**
     * 当前选中的位置
     */
    fun getCheckPosition(): Int {
        return checkPosition
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemBeforeLiveRoomTagBinding {
        return ItemBeforeLiveRoomTagBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemBeforeLiveRoomTagBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun isSetBaseItemViewClickListener(): Boolean {
        return false
    }

    inner class MyHolder(viewBiding: ItemBeforeLiveRoomTagBinding?) :
        BaseViewHolder<ItemBeforeLiveRoomTagBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val item = getItem(position)
            viewBiding?.tvTag?.text = item.title
            viewBiding?.tvTag?.isSelected = checkPosition == position
            viewBiding?.tvTag?.setOnClickListener {
                checkPosition = position
                onItemClickListener?.onItemClick(item, position, 0)
                notifyDataSetChanged()
            }
        }
    }
}
