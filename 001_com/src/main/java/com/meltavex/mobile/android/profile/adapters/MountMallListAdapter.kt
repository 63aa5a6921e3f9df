package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemMountMallListBinding
import com.meltavex.mobile.android.profile.beans.MountMallListBeanData

/**
 * 座驾商城某一分类的座驾(两列): 图、名称、价格; 有进场动画的显示播放按钮, 点击交给
 * [MountMallListAdapterClickListener]
 */
class MountMallListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemMountMallListBinding, MountMallListBeanData, MountMallListAdapter.MyHolder>(context) {

    private var clickListener: MountMallListAdapterClickListener? = null

    fun setClickListener(listener: MountMallListAdapterClickListener?) {
        clickListener = listener
    }

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemMountMallListBinding {
        return ItemMountMallListBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemMountMallListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_mount_mall_list
    }

    inner class MyHolder(viewBiding: ItemMountMallListBinding?) : BaseViewHolder<ItemMountMallListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            val binding = viewBiding ?: return
            Glide.with(context).load(bean.showGif).into(binding.ivMount)
            binding.tvName.text = bean.name
            binding.tvPrice.text = when {
                bean.own && bean.currentUse -> "使用中"
                bean.own -> "已拥有"
                bean.accessType == 1 -> "${bean.tokenCount}果/${bean.dayCount}天"
                else -> bean.accessDesc
            }
            binding.ivPlay.visibility = if (TextUtils.isEmpty(bean.playUrl)) View.GONE else View.VISIBLE
            binding.ivPlay.setOnClickListener { clickListener?.onPlayUrlClick(bean.playUrl) }
        }
    }

    interface MountMallListAdapterClickListener {
        fun onPlayUrlClick(playUrl: String)
    }
}
