/*
 * Shows the account-logout check results as a numbered list. The base adapter inflates each row's
 * binding and wraps it in MyHolder, and MyHolder fills the row from the item at its position. Each
 * row gets an index, the item text, and a success or fail icon chosen by the item's flag.
 */
package com.meltavex.mobile.android.profile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemAccountLogoutCheckListBinding
import com.meltavex.mobile.android.profile.model.AccountLogoutCheckItemBean

class AccountLogoutCheckListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemAccountLogoutCheckListBinding, AccountLogoutCheckItemBean, AccountLogoutCheckListAdapter.MyHolder>(
        context
    ) {
    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemAccountLogoutCheckListBinding {
        // Inflates without a parent, and the non-null assertion requires the base adapter to
        // always pass an inflater.
        return ItemAccountLogoutCheckListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemAccountLogoutCheckListBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_account_logout_check_list
    }

    inner class MyHolder(viewBiding: ItemAccountLogoutCheckListBinding?) :
        BaseViewHolder<ItemAccountLogoutCheckListBinding>(viewBiding) {
        @SuppressLint("SetTextI18n")
        override fun setData2View(position: Int) {
            val data = getItem(position)
            // The index is one-based, so position 0 shows "1".
            viewBiding?.tvIndex?.text = "${position + 1}"
            viewBiding?.tvItem?.text = data.item
            // Only flag 1 shows the success icon. Any other value, 0 included, shows the fail
            // icon.
            viewBiding?.ivStatus?.setImageResource(
                if (data.flag == 1) com.obvadex.renren.android.lib.base.R.drawable.icon_account_logout_check_success
                else com.obvadex.renren.android.lib.base.R.drawable.icon_account_logout_check_fail
            )
        }
    }
}
