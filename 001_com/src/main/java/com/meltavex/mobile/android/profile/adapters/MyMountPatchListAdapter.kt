package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemMyMountPatchListBinding
import com.meltavex.mobile.android.profile.beans.MyMountPatchListData

/**
 * 我的座驾碎片(三列): 座驾图、碎片名称与已有/兑换所需数量
 */
class MyMountPatchListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemMyMountPatchListBinding, MyMountPatchListData, MyMountPatchListAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemMyMountPatchListBinding {
        return ItemMyMountPatchListBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemMyMountPatchListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_my_mount_patch_list
    }

    inner class MyHolder(viewBiding: ItemMyMountPatchListBinding?) : BaseViewHolder<ItemMyMountPatchListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            val binding = viewBiding ?: return
            Glide.with(context).load(bean.carShowUrl).into(binding.ivMount)
            binding.tvName.text = bean.chipName
            binding.tvCount.text = "${bean.exchangeCount}/${bean.totalCount}"
        }
    }
}
