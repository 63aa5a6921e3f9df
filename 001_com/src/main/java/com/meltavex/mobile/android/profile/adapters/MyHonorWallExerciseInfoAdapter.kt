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
 * 一组荣誉勋章的网格。showType 为 "all" 时显示整组, 否则只显示前 [PREVIEW_COUNT] 枚;
 * 未获得的勋章半透明显示。
 */
class MyHonorWallExerciseInfoAdapter(context: Context, private val showType: String) :
    BaseViewBindRecycleViewAdapter<ItemHonorWallExerciseInfoBinding, HonorWallInfoDataListContentBean, MyHonorWallExerciseInfoAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemHonorWallExerciseInfoBinding {
        return ItemHonorWallExerciseInfoBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemHonorWallExerciseInfoBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_honor_wall_exercise_info
    }

    override fun getItemCount(): Int {
        val count = super.getItemCount()
        return if (showType == "all") count else Math.min(count, PREVIEW_COUNT)
    }

    inner class MyHolder(viewBiding: ItemHonorWallExerciseInfoBinding?) : BaseViewHolder<ItemHonorWallExerciseInfoBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            val binding = viewBiding ?: return
            binding.tvName.text = bean.name
            Glide.with(context).load(bean.iconUrl).into(binding.ivMedal)
            binding.ivMedal.alpha = if (bean.got) 1f else 0.4f
        }
    }

    companion object {
        const val PREVIEW_COUNT = 3
    }
}
