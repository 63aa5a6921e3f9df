package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemMountPatchRecordListBinding
import com.meltavex.mobile.android.profile.beans.MountPatchRecordData

/**
 * 座驾碎片获得记录: 碎片名称、来源、时间与获得数量
 */
class MountPatchRecordListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemMountPatchRecordListBinding, MountPatchRecordData, MountPatchRecordListAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemMountPatchRecordListBinding {
        return ItemMountPatchRecordListBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemMountPatchRecordListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_mount_patch_record_list
    }

    inner class MyHolder(viewBiding: ItemMountPatchRecordListBinding?) : BaseViewHolder<ItemMountPatchRecordListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            viewBiding?.tvName?.text = bean.chipName
            viewBiding?.tvSource?.text = bean.source
            viewBiding?.tvTime?.text = bean.createTime
            viewBiding?.tvCount?.text = "+${bean.count}"
        }
    }
}
