/*
 * Shows a list of pen or eraser sizes for the game whiteboard, each row with a square preview
 * drawn at that size and a marker on the size the board controller is using now. The eras flag,
 * set in the constructor and changeable later, decides whether rows are compared with the
 * controller's eraser size or with its brush thickness. A row click goes to the item click
 * listener, then every row is rebound so the marker follows the controller's new value.
 */
package com.meltavex.mobile.android.voicelive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemCheckGameBoardTextSizeBinding
import com.meltavex.mobile.android.voicelive.beans.CheckGameBoardTextSizeBean
import com.meltavex.mobile.android.voicelive.board.BoardManager
import com.meltavex.util.dimensionToPx

class CheckGameBoardTextSizeListAdapter constructor(
    context: Context,
    isEras: Boolean
) : BaseViewBindRecycleViewAdapter<ItemCheckGameBoardTextSizeBinding, CheckGameBoardTextSizeBean, CheckGameBoardTextSizeListAdapter.MyHolder>(
    context
) {
    //是否是橡皮擦
    var eras: Boolean = isEras;

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemCheckGameBoardTextSizeBinding {
        // Throws if the inflater is null, and inflates without the parent.
        return ItemCheckGameBoardTextSizeBinding.inflate(inflater!!)
    }


    override fun onCreateDefaultViewHolder(
        viewBinding: ItemCheckGameBoardTextSizeBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }


    inner class MyHolder(viewBiding: ItemCheckGameBoardTextSizeBinding?) :
        BaseViewHolder<ItemCheckGameBoardTextSizeBinding>(viewBiding) {
        /**
         * Called for each bound row; super runs first.
         */
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val itemData = getItem(position);

            viewBiding?.tvSizeName?.text = itemData.sizeName

            val layoutParams = viewBiding?.viewSizePreview?.layoutParams;

            // The size is converted to pixels and used for both sides, so the preview is a square
            // as large as the size it offers.
            layoutParams?.height = itemData.size.dimensionToPx;
            layoutParams?.width = itemData.size.dimensionToPx;
            viewBiding?.viewSizePreview?.layoutParams = layoutParams;

            //当前的画笔大小
            val lineConfig = if (BoardManager.mTEduBoardController != null) {
                // The eraser size is compared as it is, but the brush thickness is divided by 10
                // first: a brushThin of 50 gives 5, which selects the row whose size is 5.
                if (eras) {
                    BoardManager.mTEduBoardController?.eraserSize
                } else {
                    BoardManager.mTEduBoardController?.brushThin?.div(10)
                }
            } else 0;
            // With no controller the value is 0, so only a row of size 0 shows the marker.
            viewBiding?.viewSelected?.visibility = if (lineConfig == itemData.size) View.VISIBLE else View.INVISIBLE
            viewBiding?.viewSizePreview?.setBackgroundResource(if (eras) com.obvadex.renren.android.lib.base.R.drawable.shape_bg_popup_check_game_board_paint_eras_size_temp else com.obvadex.renren.android.lib.base.R.drawable.shape_bg_popup_check_game_board_paint_text_size_temp);
            viewBiding?.layoutItem?.setOnClickListener { v ->
                onItemClickListener?.onItemClick(itemData, position, 0)
                // Rebinding every row after the listener runs re-reads the controller, so the
                // marker moves if the listener changed the size.
                notifyDataSetChanged();
            }
        }
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_check_game_board_text_size;
    }

    /**
     * Turns off the base adapter's own item-view click, so only layoutItem's listener reports
     * clicks.
     */
    override fun isSetBaseItemViewClickListener(): Boolean {
        return false;
    }
}
