/*
 * Binds the second-level filter menu: each row shows the item's name and icon on a fixed dark
 * background, and the row at checkPosition gets a selected name and a visible check image. A tap
 * anywhere on the row reports (item, position, 0) to onItemClickListener, makes that row checked
 * and rebinds the whole list. Unlike the other filter adapters here, taps are never blocked and no
 * position is treated specially.
 */
package com.meltavex.mobile.android.live.recorder.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemDialogLiveRecordFilterSecondBinding
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordFilterBottomFistBean

/**
 * 二级菜单适配器
 */
class LiveRecordFilterBottomSecondAdapter(context: Context) :
  BaseViewBindRecycleViewAdapter<ItemDialogLiveRecordFilterSecondBinding, LiveRecordFilterBottomFistBean, LiveRecordFilterBottomSecondAdapter.MyHolder>(
    context
  ) {
  /**
   * Index of the checked row; starts at the first item.
   */
  var checkPosition = 0
  override fun inflateViewBinding(
    inflater: LayoutInflater?,
    parent: ViewGroup?
  ): ItemDialogLiveRecordFilterSecondBinding {
    return ItemDialogLiveRecordFilterSecondBinding.inflate(inflater!!)
  }

  override fun onCreateDefaultViewHolder(
    viewBinding: ItemDialogLiveRecordFilterSecondBinding?,
    viewType: Int
  ): MyHolder {
    return MyHolder(viewBinding)
  }

  override fun getItemLayout(viewType: Int): Int {
    return R.layout.item_dialog_live_record_filter_second
  }

  override fun isSetBaseItemViewClickListener(): Boolean {
    return false
  }

  inner class MyHolder(viewBiding: ItemDialogLiveRecordFilterSecondBinding?) :
    BaseViewHolder<ItemDialogLiveRecordFilterSecondBinding>(viewBiding) {
    override fun setData2View(position: Int) {
      super.setData2View(position)
      val item = getItem(position)
      viewBiding?.tvFilterName?.text = item.name
      viewBiding?.ivFilterIcon?.setImageResource(item.icon)

      viewBiding?.tvFilterName?.setBackgroundColor(Color.parseColor("#282828"))
      // Both selection marks are cleared before the check because holders are recycled between
      // rows.
      viewBiding?.tvFilterName?.isSelected = false
      viewBiding?.ivFilterSelected?.visibility = View.GONE

      if (checkPosition == position) {
        viewBiding?.tvFilterName?.isSelected = true
        viewBiding?.ivFilterSelected?.visibility = View.VISIBLE
      }
      viewBiding?.layoutFilterItem?.setOnClickListener {
        // Fires even when the tapped row is already checked.
        onItemClickListener?.onItemClick(item, position, 0)
        checkPosition = position

        // Rebinding every row clears the old mark and refreshes the position each listener
        // captured.
        notifyDataSetChanged()


      }
    }


  }
}
