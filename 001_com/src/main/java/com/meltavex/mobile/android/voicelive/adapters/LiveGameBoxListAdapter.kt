package com.meltavex.mobile.android.voicelive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemLiveGameBoxListBinding
import com.meltavex.mobile.android.voicelive.beans.LiveGameBoxDataBean

/**
 * 游戏盒子里的游戏: 图标和名称, 点一项回调 onItemClick(游戏, 位置, 0)
 */
class LiveGameBoxListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemLiveGameBoxListBinding, LiveGameBoxDataBean, LiveGameBoxListAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemLiveGameBoxListBinding {
        return ItemLiveGameBoxListBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemLiveGameBoxListBinding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBinding: ItemLiveGameBoxListBinding) : BaseViewHolder<ItemLiveGameBoxListBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val game = getItem(position)
            GlideBuild.create().setImageView(viewBiding.ivItemLiveGameBoxIcon).setUrl(game.iconUrl).request()
            viewBiding.tvItemLiveGameBoxName.text = game.name
        }
    }
}
