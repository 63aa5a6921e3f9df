/*
 * Shows a list of game words, one text row per GameWordListDataInfoBean, using the base adapter's
 * binding and holder scheme with no click handling or row-specific state.
 */
package com.meltavex.mobile.android.voicelive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemGameBoardLiveRoomWordListBinding
import com.meltavex.mobile.android.voicelive.beans.GameWordListDataInfoBean

class GameBoardLiveRoomWordListAdapter constructor(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemGameBoardLiveRoomWordListBinding, GameWordListDataInfoBean, GameBoardLiveRoomWordListAdapter.MyHolder>(
        context
    ) {

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemGameBoardLiveRoomWordListBinding {
        // Throws if the inflater is null, and inflates without the parent view.
        return ItemGameBoardLiveRoomWordListBinding.inflate(inflater!!)
    }


    override fun onCreateDefaultViewHolder(
        viewBinding: ItemGameBoardLiveRoomWordListBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_game_board_live_room_word_list
    }

    inner class MyHolder(viewBiding: ItemGameBoardLiveRoomWordListBinding?) :
        BaseViewHolder<ItemGameBoardLiveRoomWordListBinding>(viewBiding) {
        /**
         * Binding only copies the bean's word into tvWord, so rows have no other state to reset
         * when recycled.
         */
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val itemData = getItem(position);
            viewBiding?.tvWord?.text = itemData.word

        }
    }
}
