package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemHonorWallExerciseInfoBinding
import com.meltavex.mobile.android.profile.beans.HonorWallInfoDataListContentBean

/**
 * 他人荣誉墙: 每枚勋章显示图标与名称, 点击整项回调这枚勋章
 */
class OthersHonorWallAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemHonorWallExerciseInfoBinding, HonorWallInfoDataListContentBean, OthersHonorWallAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemHonorWallExerciseInfoBinding {
        return ItemHonorWallExerciseInfoBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemHonorWallExerciseInfoBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_honor_wall_exercise_info
    }

    inner class MyHolder(viewBiding: ItemHonorWallExerciseInfoBinding?) : BaseViewHolder<ItemHonorWallExerciseInfoBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            val binding = viewBiding ?: return
            binding.tvName.text = bean.name
            Glide.with(context).load(bean.iconUrl).into(binding.ivMedal)
        }
    }
}
