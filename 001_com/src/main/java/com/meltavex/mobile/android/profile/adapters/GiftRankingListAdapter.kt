/*
 * Binds a ranked list of gift senders, one GiftRankingDataList per row, and the rank shown comes
 * from the row's position alone. The first three positions get image badges and their own avatar
 * background drawables. Later rows show a padded number from formatRank and restore the layout's
 * original avatar background, which was saved when the holder was built. Every bind also loads the
 * avatar, shows or hides the head frame, and fills in the nickname, level and star count.
 */
package com.meltavex.mobile.android.profile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemGiftRankingListBinding
import com.meltavex.mobile.android.profile.beans.GiftRankingDataList
import com.meltavex.mobile.android.profile.utils.CountUtils

class GiftRankingListAdapter(val mContext: Context) :
    BaseViewBindRecycleViewAdapter<ItemGiftRankingListBinding, GiftRankingDataList, GiftRankingListAdapter.MyViewHolder>(
        mContext
    ) {

    /**
     * Turns a zero-based position into a one-based rank padded to two digits: position 3 gives
     * "04", position 9 gives "10" and position 99 gives "100".
     */
    fun formatRank(position: Int): String {
        return if (position < 9) {
            "0${position+1}"
        } else {
            "${position+1}"
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemGiftRankingListBinding {
        return ItemGiftRankingListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemGiftRankingListBinding?,
        viewType: Int
    ): MyViewHolder {
        // The binding is forced non-null here, so a null binding from the base class throws
        // instead of building a holder.
        return MyViewHolder(viewBinding!!)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_gift_ranking_list
    }

    inner class MyViewHolder(viewBiding: ItemGiftRankingListBinding?) :
        BaseViewHolder<ItemGiftRankingListBinding>(viewBiding) {
        /**
         * This is captured once from the freshly inflated layout, before any bind replaces the
         * image. Rows below third place can then put the original background back on a holder
         * reused from a top-three row.
         */
        private val defaultAvatarBg = viewBiding?.ivAvatarBg?.drawable

        @SuppressLint("SetTextI18n")
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val item: GiftRankingDataList = this@GiftRankingListAdapter.getItem(position)


            // Each branch sets both visibilities and the avatar background because holders are
            // reused. Skipping one would leave a badge or number from a previous row visible.
            when (position) {
                0 -> {
                    viewBiding?.tvRank?.visibility = View.GONE
                    viewBiding?.ivRank?.visibility = View.VISIBLE
                    viewBiding?.ivRank?.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_item_live_rank_info_list_no_1)
                    viewBiding?.ivAvatarBg?.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_video_live_room_day_month_rank_1st_head_bg)
                }

                1 -> {
                    viewBiding?.tvRank?.visibility = View.GONE
                    viewBiding?.ivRank?.visibility = View.VISIBLE
                    viewBiding?.ivRank?.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_item_live_rank_info_list_no_2)
                    viewBiding?.ivAvatarBg?.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.shape_circle_0_1_d2d8e7)
                }

                2 -> {
                    viewBiding?.tvRank?.visibility = View.GONE
                    viewBiding?.ivRank?.visibility = View.VISIBLE
                    viewBiding?.ivRank?.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_item_live_rank_info_list_no_3)
                    viewBiding?.ivAvatarBg?.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.shape_circle_0_1_dda974)
                }

                else -> {
                    viewBiding?.tvRank?.visibility = View.VISIBLE
                    viewBiding?.ivRank?.visibility = View.GONE
                    viewBiding?.tvRank?.text = formatRank(position)
                    viewBiding?.ivAvatarBg?.setImageDrawable(defaultAvatarBg)
                }
            }
            GlideBuild.create()
                .setImageView(viewBiding?.ivAvatar)
                .setUrl(item.headUrl)
                .request()
            // The frame view is hidden when headFrameUrl is empty, so a reused row does not keep
            // another user's frame.
            if (!TextUtils.isEmpty(item.headFrameUrl)){
                viewBiding?.ivHeadFrame?.visibility = View.VISIBLE
                GlideBuild.create()
                    .setImageView(viewBiding?.ivHeadFrame)
                    .setUrl(item.headFrameUrl)
                    .request()
            } else {
                viewBiding?.ivHeadFrame?.visibility = View.GONE
            }


            viewBiding?.tvNickname?.text = item.nickname
            viewBiding?.levelView?.setLevel(false, item.level)
            // starCount is shown in the form CountUtils.formatCount returns rather than as a raw
            // number.
            viewBiding?.tvStarCount?.text = CountUtils.formatCount(item.starCount)
        }
    }
}
