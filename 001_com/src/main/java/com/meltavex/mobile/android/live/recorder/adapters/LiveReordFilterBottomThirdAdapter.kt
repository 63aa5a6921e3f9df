/*
 * Binds a third-level filter list using the first-level row layout: name text with a 38dp icon
 * drawn above it, selected when its position equals checkPosition. A tap on the name, while
 * clickEnabled is true, reports (item, position, 0), moves checkPosition there and rebinds every
 * row; while it is false, taps do nothing. setClickEnabled lets the owner lock the list but does
 * not redraw it, and checkPosition can also be assigned directly from outside.
 */
package com.meltavex.mobile.android.live.recorder.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemDialogLiveRecordFilterFirstBinding
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordFilterBottomFistBean
import com.meltavex.util.dp2px

class LiveReordFilterBottomThirdAdapter(context: Context) :
  BaseViewBindRecycleViewAdapter<ItemDialogLiveRecordFilterFirstBinding, LiveRecordFilterBottomFistBean, LiveReordFilterBottomThirdAdapter.MyHolder>(
    context
  ) {
  /**
   * Starts at 0, so the first item shows as selected until another is tapped or this is
   * reassigned.
   */
  var checkPosition = 0
  override fun inflateViewBinding(
    inflater: LayoutInflater?,
    parent: ViewGroup?
  ): ItemDialogLiveRecordFilterFirstBinding {
    return ItemDialogLiveRecordFilterFirstBinding.inflate(inflater!!)
  }

  override fun onCreateDefaultViewHolder(
    viewBinding: ItemDialogLiveRecordFilterFirstBinding?,
    viewType: Int
  ): MyHolder {
    return MyHolder(viewBinding)
  }

  override fun getItemLayout(viewType: Int): Int {
    return R.layout.item_dialog_live_record_filter_first
  }

  override fun isSetBaseItemViewClickListener(): Boolean {
    return false
  }

  inner class MyHolder(viewBiding: ItemDialogLiveRecordFilterFirstBinding?) :
    BaseViewHolder<ItemDialogLiveRecordFilterFirstBinding>(viewBiding) {
    override fun setData2View(position: Int) {
      super.setData2View(position)
      val item = getItem(position)
      viewBiding?.tvFilterName?.text = item.name
      val drawable = context.getDrawable(item.icon)
      // Bounds must be set because setCompoundDrawables draws with the drawable's existing bounds.
      drawable?.setBounds(0, 0, dp2px(38), dp2px(38))
      viewBiding?.tvFilterName?.setCompoundDrawables(
        null,
        drawable,
        null,
        null
      )

      // Cleared first so a recycled holder does not carry the selected state of a previous row.
      viewBiding?.tvFilterName?.isSelected = false

      if (checkPosition == position) {
        viewBiding?.tvFilterName?.isSelected = true
      }
      viewBiding?.tvFilterName?.setOnClickListener {
        if (isClickEnabled()) {
          onItemClickListener?.onItemClick(item, position, 0)
          checkPosition = position
          // Redraws all rows so the previous selection is cleared; the position sent above is the
          // one captured when this row was bound.
          notifyDataSetChanged()
        }

      }
    }


  }

  /**
   *  true，可以点击
   *  false，不可以
   */
  private var clickEnabled: Boolean = true


  fun setClickEnabled(clickEnabled: Boolean) {
    if (this.clickEnabled != clickEnabled) {
      this.clickEnabled = clickEnabled
    }

  }

  fun isClickEnabled(): Boolean {
    return clickEnabled

  }
}
