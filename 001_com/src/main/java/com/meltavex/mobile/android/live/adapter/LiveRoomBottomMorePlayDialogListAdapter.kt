/*
 * Fills the rows of the live room play-options dialog list from LiveRoomBottomMorePlayListBean
 * items. inflateViewBinding creates each row's binding, onCreateDefaultViewHolder wraps it in
 * MyHolder, and setData2View sets the icon and the new-play badge from the item.
 */
package com.meltavex.mobile.android.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemLiveRoomBottomMorePlayDialogListBinding
import com.meltavex.mobile.android.live.bean.LiveRoomBottomMorePlayListBean

/**
 * 闪耀直播间- 直播间玩法adapter
 */
class LiveRoomBottomMorePlayDialogListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemLiveRoomBottomMorePlayDialogListBinding, LiveRoomBottomMorePlayListBean, LiveRoomBottomMorePlayDialogListAdapter.MyHolder>(
        context
    ) {

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemLiveRoomBottomMorePlayDialogListBinding {
        // The parent is not passed to inflate, so the layout_ attributes on the row's root are not
        // applied, and a null inflater throws here.
        return ItemLiveRoomBottomMorePlayDialogListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemLiveRoomBottomMorePlayDialogListBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBiding: ItemLiveRoomBottomMorePlayDialogListBinding?) :
        BaseViewHolder<ItemLiveRoomBottomMorePlayDialogListBinding>(viewBiding) {
        /**
         * Both the icon and the badge visibility are set on every bind, so a recycled row does not
         * keep the previous item's badge, and a null binding skips both through ?.
         */
        override fun setData2View(position: Int) {
            super.setData2View(position)
            // getItem comes from the outer adapter, which MyHolder reaches because it is an inner
            // class.
            val liveRoomBottomMorePlayListBean = getItem(position)
            // 设置icon
            viewBiding?.playItemIcon?.setImageResource(liveRoomBottomMorePlayListBean.resDrawable)

            // 设置新玩法标签
            viewBiding?.playItemNewIcon?.visibility =
                if (liveRoomBottomMorePlayListBean.isNewPlay) View.VISIBLE else View.GONE
        }
    }
}
