package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemMountPatchExchangeRecordListBinding
import com.meltavex.mobile.android.profile.beans.MountPatchExchangeRecordData

/**
 * 座驾碎片兑换记录: 兑换的座驾与天数、消耗的碎片、时间
 */
class MountPatchExchangeRecordListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemMountPatchExchangeRecordListBinding, MountPatchExchangeRecordData, MountPatchExchangeRecordListAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemMountPatchExchangeRecordListBinding {
        return ItemMountPatchExchangeRecordListBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemMountPatchExchangeRecordListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_mount_patch_exchange_record_list
    }

    inner class MyHolder(viewBiding: ItemMountPatchExchangeRecordListBinding?) : BaseViewHolder<ItemMountPatchExchangeRecordListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            viewBiding?.tvName?.text = "${bean.carName}（${bean.dayCount}天）"
            viewBiding?.tvDesc?.text = "消耗 ${bean.chipName} x${bean.costCount}"
            viewBiding?.tvTime?.text = bean.createTime
        }
    }
}
