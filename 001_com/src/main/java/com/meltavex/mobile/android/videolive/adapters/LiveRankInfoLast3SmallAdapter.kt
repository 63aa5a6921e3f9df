/*
 * Binds the leading ranking entries into compact rows that show only an avatar and a border chosen
 * by position. The base adapter inflates each row through inflateViewBinding and wraps the binding
 * in MyHolder via onCreateDefaultViewHolder. MyHolder.setData2View reads getItem(position) to
 * style the row and load the avatar.
 */
package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemLiveRankLast3SmallListBinding
import com.meltavex.mobile.android.videolive.beans.LiveRankInfoListBean

/**
 *  @描述: 排行榜前3条排行榜项目
 */
class LiveRankInfoLast3SmallAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemLiveRankLast3SmallListBinding, LiveRankInfoListBean, LiveRankInfoLast3SmallAdapter.MyHolder>(
        context) {


    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
    ): ItemLiveRankLast3SmallListBinding {
        // The inflater is unwrapped with the double-bang, so a null inflater throws rather than
        // producing a binding; no parent is passed to inflate.
        return ItemLiveRankLast3SmallListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemLiveRankLast3SmallListBinding?,
        viewType: Int,
    ): MyHolder {
        return MyHolder(viewBinding!!)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_live_rank_last_3_small_list
    }


    inner class MyHolder(viewBinding: ItemLiveRankLast3SmallListBinding) :
        BaseViewHolder<ItemLiveRankLast3SmallListBinding>(viewBinding) {

        override fun setData2View(position: Int) {
            super.setData2View(position)
            // Only the border and avatar are set here, with no online marker, rank icon or
            // nickname, unlike the larger ranking rows.
            val item = getItem(position)
            // Positions 0, 1 and 2 each pick a distinct border shape. Any other position matches
            // no branch, so a recycled view keeps the border it was last given.
            when (position) {
                0 -> {
                    viewBiding?.viewAvatarBorder?.background =
                        ContextCompat.getDrawable(context, com.obvadex.renren.android.lib.base.R.drawable.shape_circle_fff_1b_ffbc00)
                }
                1 -> {
                    viewBiding?.viewAvatarBorder?.background =
                        ContextCompat.getDrawable(context, com.obvadex.renren.android.lib.base.R.drawable.shape_circle_fff_1b_d2d8e7)
                }
                2 -> {
                    viewBiding?.viewAvatarBorder?.background =
                        ContextCompat.getDrawable(context, com.obvadex.renren.android.lib.base.R.drawable.shape_circle_0_1_dda974)
                }
            }
            //头像
            GlideBuild.create().setImageView(viewBiding?.ivAvatar).setUrl(item.userInfo.headUrl)
                .request()
        }
    }
}
