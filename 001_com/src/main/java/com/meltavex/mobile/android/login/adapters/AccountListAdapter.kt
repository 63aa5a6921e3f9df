/*
 * Binds stored account entries into list rows showing avatar, user name and user id. Row gestures
 * go to the single item-click listener inherited from NoCacheListViewAdapter. Taps and long
 * presses share that listener and are told apart by its third argument: 0 for a tap and 1 for a
 * long press. No listener means gestures are silently ignored.
 */
package com.meltavex.mobile.android.login.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.adapter.NoCacheListViewAdapter
import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean
import com.meltavex.mobile.android.databinding.ItemAccountListBinding

class AccountListAdapter : NoCacheListViewAdapter<ItemAccountListBinding, AccountEntryBean>() {
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): ItemAccountListBinding {
        return ItemAccountListBinding.inflate(inflater, viewGroup)
    }

    override fun setItemData2View(
        context: Context,
        viewBinding: ItemAccountListBinding,
        position: Int
    ) {
        var itemData = getItemData(position);
        // Only the row at position 1 hides its divider; every other position shows it.
        viewBinding.viewDivider.visibility = if (position == 1) View.GONE else View.VISIBLE;
        // dontAnimate makes Glide show the loaded avatar without its transition animation.
        Glide.with(context)
            .load(
                itemData.getHeadUrl())
            .dontAnimate()
            .into(viewBinding.ivHead);
        viewBinding.tvUserName.text = itemData.getUserName();
        viewBinding.tvUserId.text = itemData.getUserId().toString();
        // Taps are caught on layoutContent, while long presses below are caught on layoutContent
        // and on the outer layoutItem.
        viewBinding.layoutContent.setOnClickListener { handleItemClick(this, itemData, position, it) }
        // This handler returns true, consuming the press so the outer layoutItem does not also
        // report it. layoutItem's handler below only fires for presses outside layoutContent and
        // returns false.
        viewBinding.layoutContent.setOnLongClickListener { handleItemLongClick(this, itemData, position, it); true }
        viewBinding.layoutItem.setOnLongClickListener { handleItemLongClick(this, itemData, position, it) }
    }

    private fun handleItemClick(
        adapter: AccountListAdapter,
        itemData: AccountEntryBean,
        i: Int,
        view: View
    ) {
        // The view argument is not used; the listener receives the bean, its position and type 0.
        var itemClickListener = adapter.getOnItemClickListener();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemData, i, 0);
        }
    }

    private fun handleItemLongClick(
        adapter: AccountListAdapter,
        itemData: AccountEntryBean,
        i: Int,
        view: View
    ): Boolean {
        var itemClickListener = adapter.getOnItemClickListener();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemData, i, 1);
        }
        // Returning false leaves the long press unconsumed for layoutItem, even when the listener
        // handled it.
        return false
    }
}
