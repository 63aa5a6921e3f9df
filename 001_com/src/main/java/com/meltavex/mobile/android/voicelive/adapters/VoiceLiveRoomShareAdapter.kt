package com.meltavex.mobile.android.voicelive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemVoiceLiveRoomShareBinding
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomShareItemBean

/**
 * 分享目标列表: 图标和名称; 行类型即分享目标的类型, 点击回调 onItemClick(目标, 位置, 类型)
 */
class VoiceLiveRoomShareAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemVoiceLiveRoomShareBinding, VoiceLiveRoomShareItemBean, VoiceLiveRoomShareAdapter.MyHolder>(context) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).shareItemType
    }

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVoiceLiveRoomShareBinding {
        return ItemVoiceLiveRoomShareBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVoiceLiveRoomShareBinding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBinding: ItemVoiceLiveRoomShareBinding) : BaseViewHolder<ItemVoiceLiveRoomShareBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val item = getItem(position)
            viewBiding.ivItemVoiceLiveRoomShareIcon.setImageResource(item.icon)
            viewBiding.tvItemVoiceLiveRoomShareName.text = item.name
        }
    }
}
