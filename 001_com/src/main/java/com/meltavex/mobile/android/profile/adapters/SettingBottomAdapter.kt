/*
 * Supplies the single bottom row of the settings page, whose tvBottom text reports taps through
 * onItemClickListener. Creation follows the same base-adapter path as the other setting adapters.
 * The count is fixed, so the row shows whatever data list is set.
 */
package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemSettingBottomBinding
import com.meltavex.mobile.android.profile.model.SettingActionListBean

/**
 * 设置页底部区域。
 *
 * 只有一个 item，点击事件通过回调交出。
 */
class SettingBottomAdapter(context: Context) : BaseViewBindRecycleViewAdapter<ItemSettingBottomBinding, SettingActionListBean, SettingBottomAdapter.MyHolder>(context) {
    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemSettingBottomBinding {
        return ItemSettingBottomBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemSettingBottomBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        // Fixed at 1, so the row appears even with no data, and setData2View only ever sees
        // position 0.
        return 1
    }
    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_setting_bottom
    }
    override fun isSetBaseItemViewClickListener(): Boolean {
        return false;
    }
    inner class MyHolder(viewBiding: ItemSettingBottomBinding?) : BaseViewHolder<ItemSettingBottomBinding>(viewBiding) {

        override fun setData2View(position: Int) {
            super.setData2View(position)
            // No item is read, so the listener receives a null bean with position 0, and callers
            // must not expect a SettingActionListBean here.
            viewBiding?.tvBottom?.setOnClickListener { view ->
                onItemClickListener?.onItemClick(null, position, 0)
            }
        }

    }
}
