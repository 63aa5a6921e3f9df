package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemVoiceLiveSchedulingBinding
import com.meltavex.mobile.android.profile.beans.SchedulingInfoListBean

/**
 * 队长排班(横向): 每项一天, 显示日期和当天是否有排班
 */
class VoiceLiveSchedulingAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemVoiceLiveSchedulingBinding, SchedulingInfoListBean, VoiceLiveSchedulingAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemVoiceLiveSchedulingBinding {
        return ItemVoiceLiveSchedulingBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVoiceLiveSchedulingBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_voice_live_scheduling
    }

    inner class MyHolder(viewBiding: ItemVoiceLiveSchedulingBinding?) : BaseViewHolder<ItemVoiceLiveSchedulingBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            viewBiding?.tvDate?.text = bean.date
            viewBiding?.tvStatus?.text = if (bean.scheduling) "已排班" else "未排班"
        }
    }
}
