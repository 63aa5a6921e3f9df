/*
 * Shows debug configuration entries as rows with a title and a switch. Row taps are handed to the
 * base adapter's onItemClickListener. The switch only mirrors isChecked at bind time; this adapter
 * never changes isChecked itself.
 */
package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemDebugConfigListBinding
import com.meltavex.mobile.android.profile.beans.DebugConfigBean

/**
 * 调试配置 列表 适配器
 */
class DebugConfigListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemDebugConfigListBinding, DebugConfigBean, DebugConfigListAdapter.MyHolder>(
        context
    ) {
    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemDebugConfigListBinding {
        return ItemDebugConfigListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemDebugConfigListBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_debug_config_list
    }

    inner class MyHolder(viewBiding: ItemDebugConfigListBinding?) :
        BaseViewHolder<ItemDebugConfigListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val data = getItem(position)
            viewBiding?.tvTitle?.text = data.title
            // isChecked is set on every bind so a recycled row never keeps another entry's switch
            // state.
            viewBiding?.switchConfig?.isChecked = data.isChecked
            //item 点击事件
            viewBiding?.viewClick?.setOnClickListener {
                onItemClickListener?.onItemClick(data, position, 0)
            }
        }

    }
}
