/*
 * Shows a list of strings, one per row, each written into tvPowerName. The base adapter inflates
 * item_system_authority_manager, builds SystemAuthorityManagerViewHolder and calls setData2View
 * for each position. Unlike the setting adapters, this one does not override
 * isSetBaseItemViewClickListener, so the base default applies.
 */
package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemSystemAuthorityManagerBinding

class SystemAuthorityManagerAdapter(context: Context) : BaseViewBindRecycleViewAdapter<ItemSystemAuthorityManagerBinding, String, SystemAuthorityManagerAdapter.SystemAuthorityManagerViewHolder>(context) {

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
    ): ItemSystemAuthorityManagerBinding {
        return ItemSystemAuthorityManagerBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemSystemAuthorityManagerBinding?,
        viewType: Int,
    ): SystemAuthorityManagerViewHolder {
        // The holder requires a non-null binding, so a null one fails here with an exception
        // rather than later during binding.
        return SystemAuthorityManagerViewHolder(viewBinding!!)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_system_authority_manager
    }

    inner class SystemAuthorityManagerViewHolder(viewBinding: ItemSystemAuthorityManagerBinding) :
        BaseViewHolder<ItemSystemAuthorityManagerBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            // The item is the displayed text itself, and no formatting is applied to it.
            val mPowerName = getItem(position)
            viewBiding?.tvPowerName?.text = mPowerName
        }
    }
}
