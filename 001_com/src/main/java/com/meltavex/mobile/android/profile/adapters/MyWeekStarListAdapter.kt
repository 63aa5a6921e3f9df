package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemMyWeekStarListBinding
import com.meltavex.mobile.android.profile.model.WeekStarVOS
import com.meltavex.util.dp2px

/**
 * 我的周星: 每行一期, 显示周期和这一期获得的周星礼物图标
 */
class MyWeekStarListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemMyWeekStarListBinding, WeekStarVOS, MyWeekStarListAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemMyWeekStarListBinding {
        return ItemMyWeekStarListBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemMyWeekStarListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_my_week_star_list
    }

    inner class MyHolder(viewBiding: ItemMyWeekStarListBinding?) : BaseViewHolder<ItemMyWeekStarListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            viewBiding?.tvWeekTime?.text = bean.weekTime
            val giftLayout = viewBiding?.llGifts ?: return
            giftLayout.removeAllViews()
            bean.gifts?.forEach { gift ->
                val icon = ImageView(context)
                giftLayout.addView(icon, LinearLayout.LayoutParams(dp2px(48), dp2px(48)).apply {
                    marginEnd = dp2px(8)
                })
                Glide.with(context).load(gift.url).into(icon)
            }
        }
    }
}
