/*
 * Binds the top three ranking entries into larger rows, styling each row by its position and
 * optionally showing an animated online marker. The base adapter inflates each row through
 * inflateViewBinding and wraps it in MyHolder via onCreateDefaultViewHolder. MyHolder.setData2View
 * then fills the row from getItem(position). A single APNG drawable built in init is shared by
 * every holder, and showType decides whether the online marker can appear at all.
 */
package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemLiveRankLast3BigListBinding
import com.meltavex.mobile.android.videolive.beans.LiveRankInfoListBean

/**
 *  @描述: 排行榜前3条排行榜项目
 */
class LiveRankInfoLast3BigAdapter(context: Context, val showType: Int) :
    BaseViewBindRecycleViewAdapter<ItemLiveRankLast3BigListBinding, LiveRankInfoListBean, LiveRankInfoLast3BigAdapter.MyHolder>(
        context) {

    //上麦drawable对象
    var apngDrawable: APNGDrawable?

    init {
        //上麦Apng资源加载器
        val loader = AssetStreamLoader(context, "apng/bg_voice_live_room_talk.png")
        // The drawable streams its frames from the bundled asset through the loader, and this one
        // instance is reused by every row that shows the online marker.
        apngDrawable = APNGDrawable(loader)
    }


    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
    ): ItemLiveRankLast3BigListBinding {
        // The inflater is unwrapped with the double-bang, so a null inflater throws rather than
        // producing a binding; no parent is passed to inflate.
        return ItemLiveRankLast3BigListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemLiveRankLast3BigListBinding?,
        viewType: Int,
    ): MyHolder {
        return MyHolder(viewBinding!!)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_live_rank_last_3_small_list
    }


    inner class MyHolder(viewBinding: ItemLiveRankLast3BigListBinding) :
        BaseViewHolder<ItemLiveRankLast3BigListBinding>(viewBinding) {

        override fun setData2View(position: Int) {
            super.setData2View(position)
            // The item is read by this holder's bound position, and every view set below is driven
            // by it.
            val item = getItem(position)
            //展示在线状态
            if (showType == 2 || showType == 3) {
                // showType 2 or 3 hides the marker whatever the item's online state is.
                viewBiding?.ivOnlineStatus?.visibility = View.GONE
            } else {
                // Both conditions are required, so an online user whose roomId is 0 still gets
                // GONE.
                if (item.onLine && item.roomId > 0) {
                    viewBiding?.ivOnlineStatus?.visibility = View.VISIBLE
                    viewBiding?.ivOnlineStatus?.setImageDrawable(apngDrawable)
                } else {
                    viewBiding?.ivOnlineStatus?.visibility = View.GONE
                }
            }
            // Positions 0, 1 and 2 each get their own border shape and rank-number icon. Any other
            // position matches no branch, so a recycled view keeps the drawables it was last
            // given.
            when (position) {
                0 -> {
                    viewBiding?.viewAvatarBorder?.background =
                        ContextCompat.getDrawable(context, com.obvadex.renren.android.lib.base.R.drawable.shape_circle_fff_1b_ffbc00)
                    viewBiding?.ivRankNumber?.setImageDrawable(ContextCompat.getDrawable(context,
                        com.obvadex.renren.android.lib.base.R.drawable.icon_item_live_rank_last_3_no_1))
                }
                1 -> {
                    viewBiding?.viewAvatarBorder?.background =
                        ContextCompat.getDrawable(context, com.obvadex.renren.android.lib.base.R.drawable.shape_circle_fff_1b_d2d8e7)
                    viewBiding?.ivRankNumber?.setImageDrawable(ContextCompat.getDrawable(context,
                        com.obvadex.renren.android.lib.base.R.drawable.icon_item_live_rank_last_3_no_2))
                }
                2 -> {
                    viewBiding?.viewAvatarBorder?.background =
                        ContextCompat.getDrawable(context, com.obvadex.renren.android.lib.base.R.drawable.shape_circle_0_1_dda974)
                    viewBiding?.ivRankNumber?.setImageDrawable(ContextCompat.getDrawable(context,
                        com.obvadex.renren.android.lib.base.R.drawable.icon_item_live_rank_last_3_no_3))
                }
            }
            //头像
            GlideBuild.create().setImageView(viewBiding?.ivAvatar).setUrl(item.userInfo.headUrl)
                .request()
            //头像框
            GlideBuild.create().setImageView(viewBiding?.ivAvatarFrame).setUrl(item.userInfo.iframeUrl)
                .request()
            viewBiding?.tvNickName?.setText(item.userInfo.nickName)
        }
    }
}
