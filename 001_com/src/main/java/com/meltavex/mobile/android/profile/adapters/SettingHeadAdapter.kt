/*
 * Supplies the single static header row of the settings page. The base adapter inflates
 * item_setting_head through the binding and creates MyHolder. The holder binds no data and sets no
 * click listener, so the row shows only what its layout holds.
 */
package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemSettingHeadBinding
import com.meltavex.mobile.android.profile.model.SettingActionListBean

/**
 * 设置页的头部区域。
 *
 * 只有一个静态 item。
 */
class SettingHeadAdapter(context: Context) : BaseViewBindRecycleViewAdapter<ItemSettingHeadBinding, SettingActionListBean, SettingHeadAdapter.MyHolder>(context) {
    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemSettingHeadBinding {
        return ItemSettingHeadBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemSettingHeadBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        // Fixed at 1, so the header appears whatever data list is set, including none.
        return 1
    }
    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_setting_head
    }
    override fun isSetBaseItemViewClickListener(): Boolean {
        return false;
    }
    inner class MyHolder(viewBiding: ItemSettingHeadBinding?) : BaseViewHolder<ItemSettingHeadBinding>(viewBiding) {

        override fun setData2View(position: Int) {
            // Only the base binding runs and no item is read, so position is always 0 and the list
            // content has no effect on the row.
            super.setData2View(position)


        }

    }
}
