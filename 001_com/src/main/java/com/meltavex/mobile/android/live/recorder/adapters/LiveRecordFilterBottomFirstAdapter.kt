/*
 * Binds the first-level filter row: each item shows its name with a 38dp icon above the text, and
 * the item at checkPosition is drawn selected. Item 0 behaves differently from the rest. It is
 * greyed, and tapping it reports the current checkPosition with flag 1 and leaves the selection
 * unchanged. It is also drawn selected while
 * LiveRecordFilterBottomDialogPresenter.hasBeautyFilterSet() is true. Tapping any other item
 * reports its own position with flag 0, moves checkPosition and rebinds every row; all taps are
 * ignored while clickEnabled is false.
 */
package com.meltavex.mobile.android.live.recorder.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemDialogLiveRecordFilterFirstBinding
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordFilterBottomFistBean
import com.meltavex.mobile.android.live.recorder.presenters.LiveRecordFilterBottomDialogPresenter
import com.meltavex.util.dp2px

class LiveRecordFilterBottomFirstAdapter(context: Context) :
  BaseViewBindRecycleViewAdapter<ItemDialogLiveRecordFilterFirstBinding, LiveRecordFilterBottomFistBean, LiveRecordFilterBottomFirstAdapter.MyHolder>(
    context
  ) {
  /**
   * Starts at 1, so a fresh adapter draws the item after the special item 0 as selected.
   */
  var checkPosition = 1
  override fun inflateViewBinding(
    inflater: LayoutInflater?,
    parent: ViewGroup?
  ): ItemDialogLiveRecordFilterFirstBinding {
    // Inflated without a parent; inflater!! throws if the base adapter passes null.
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
      if (position == 0) {
        viewBiding?.tvFilterName?.setTextColor(Color.parseColor("#BBBBBB"))
      }
      viewBiding?.tvFilterName?.text = item.name
      val drawable = context.getDrawable(item.icon)
      // setCompoundDrawables uses the drawable's own bounds, so they are set to a 38dp square
      // first.
      drawable?.setBounds(0, 0, dp2px(38), dp2px(38))
      viewBiding?.tvFilterName?.setCompoundDrawables(
        null,
        drawable,
        null,
        null
      )
      // Reset before the check so a recycled holder does not keep an earlier row's selected state.
      viewBiding?.tvFilterName?.isSelected = false
      if (checkPosition == position) {
        viewBiding?.tvFilterName?.isSelected = true
      }
      viewBiding?.tvFilterName?.setOnClickListener {
        if (isClickEnabled()) {
          // 第0项不改变选中项，回调当前选中位置并标记为1
          onItemClickListener?.onItemClick(
            item,
            if (position == 0) checkPosition else position,
            if (position == 0) 1 else 0
          )
          // Example: with checkPosition 3, tapping item 0 sends (item, 3, 1) and stops here, so
          // item 3 stays selected.
          if (position == 0) {
            return@setOnClickListener
          }
          checkPosition = position
          notifyDataSetChanged()
        }
      }

      // Runs after the checkPosition test, so item 0 can show as selected together with the
      // checked item.
      if (position == 0 && LiveRecordFilterBottomDialogPresenter.hasBeautyFilterSet()) {
        viewBiding?.tvFilterName?.isSelected = true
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
