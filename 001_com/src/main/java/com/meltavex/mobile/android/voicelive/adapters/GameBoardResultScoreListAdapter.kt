/*
 * Shows the final scores of a whiteboard game as a ranked list, where a row's rank is its position
 * in the list, not a value in the bean. Each row shows an avatar, name, gender icon and score,
 * plus a follow button on every row except the logged-in user's own. Taps on that button go to the
 * item click listener with action code 1, while the base whole-row click is turned off.
 */
package com.meltavex.mobile.android.voicelive.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemGameBoardResultScoreListBinding
import com.meltavex.mobile.android.voicelive.beans.GameBoardResultScoreListDataBean

class GameBoardResultScoreListAdapter constructor(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemGameBoardResultScoreListBinding, GameBoardResultScoreListDataBean, GameBoardResultScoreListAdapter.MyHolder>(
        context
    ) {

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemGameBoardResultScoreListBinding {
        return ItemGameBoardResultScoreListBinding.inflate(inflater!!)
    }


    override fun onCreateDefaultViewHolder(
        viewBinding: ItemGameBoardResultScoreListBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }


    inner class MyHolder(viewBiding: ItemGameBoardResultScoreListBinding?) :
        BaseViewHolder<ItemGameBoardResultScoreListBinding>(viewBiding) {
        @SuppressLint("SetTextI18n")
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val itemData = getItem(position);
            // Positions 0 to 2 show medal images and hide the number, and later rows show position
            // + 1, so position 3 reads "4". Each branch sets both views' visibility, because
            // recycled holders keep the state of their last row.
            when (position) {
                0 -> {
                    viewBiding?.ivRank?.visibility = View.VISIBLE
                    viewBiding?.tvRank?.visibility = View.INVISIBLE
                    viewBiding?.ivRank?.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_game_board_result_score_list_01)
                }

                1 -> {
                    viewBiding?.ivRank?.visibility = View.VISIBLE
                    viewBiding?.tvRank?.visibility = View.INVISIBLE
                    viewBiding?.ivRank?.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_game_board_result_score_list_02)
                }

                2 -> {
                    viewBiding?.ivRank?.visibility = View.VISIBLE
                    viewBiding?.tvRank?.visibility = View.INVISIBLE
                    viewBiding?.ivRank?.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_game_board_result_score_list_03)
                }

                else -> {
                    viewBiding?.ivRank?.visibility = View.INVISIBLE
                    viewBiding?.tvRank?.visibility = View.VISIBLE
                    viewBiding?.tvRank?.text = (position + 1).toString()
                }

            }

            //加载数据
            Glide.with(this@GameBoardResultScoreListAdapter.context)
                .load(itemData.userAvatar)
                .circleCrop()
                .into(viewBiding?.ivAvatar!!);

            // The avatar above is loaded as a circle into ivAvatar, which must exist or the !!
            // throws.
            viewBiding?.tvUserName?.text = itemData.userName;

            // Only a gender of 1 gets the man icon, and any other value, unknown ones included,
            // gets the woman icon.
            viewBiding?.ivGender?.setImageResource(if (itemData.userGender == 1) com.obvadex.renren.android.lib.base.R.drawable.icon_user_center_gender_man else com.obvadex.renren.android.lib.base.R.drawable.icon_user_center_gender_woman)

            viewBiding?.tvScore?.text = itemData.score.toString();

            // The row's userId is compared with the logged-in user's uid, so nobody is offered a
            // button to follow themselves.
            viewBiding?.btnRelation?.visibility =
                if (itemData.userId == UserManager.getUserInfo().uid) View.GONE else View.VISIBLE

            //关注关系
            viewBiding?.btnRelation?.setRelation(itemData.followRelationEnum)

            // Action code 1 marks a follow tap, and no rebind follows here, so the listener must
            // refresh the row itself once the relation changes.
            viewBiding?.btnRelation?.setOnClickListener {
                onItemClickListener?.onItemClick(itemData, position, 1)
            }


        }
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_game_board_result_score_list;
    }

    /**
     * Turns off the base adapter's whole-row click, so the follow button is the only thing that
     * reports a tap.
     */
    override fun isSetBaseItemViewClickListener(): Boolean {
        return false;
    }
}
