/*
 * Lists account setting rows, taking each row's icon and name from its bean and its status text
 * from one binding-info object held by the adapter. The row's position, not its data, picks the
 * field that is read: 0 mobile, 1 password, 2 WeChat, 3 QQ, 4 Weibo. Rows at other positions keep
 * whatever status text they already had. setBindInfo and updateBindInfo only assign the info, so
 * callers must refresh the list to show it. Taps reach the inherited item-click listener with type
 * 0.
 */
package com.meltavex.mobile.android.login.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.adapter.NoCacheListViewAdapter
import com.meltavex.mobile.android.databinding.ItemAccountSettingListBinding
import com.meltavex.mobile.android.login.beans.AccountBindInfoBean
import com.meltavex.mobile.android.login.beans.AccountBindInfoDataBean
import com.meltavex.mobile.android.login.beans.AccountManagerSettingListBean

class AccountSettingListAdapter :
    NoCacheListViewAdapter<ItemAccountSettingListBinding, AccountManagerSettingListBean>() {

    /**
     * Stays null until set; while null, every row shows its unbound or unset label.
     */
    private var bindInfo: AccountBindInfoDataBean? = null;

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): ItemAccountSettingListBinding {
        return ItemAccountSettingListBinding.inflate(inflater, viewGroup);
    }

    override fun setItemData2View(
        context: Context,
        viewBinding: ItemAccountSettingListBinding,
        position: Int
    ) {
        var itemData = getItemData(position);
        // Only the row at position 1 hides its divider.
        viewBinding.viewDivider.visibility = if (position == 1) View.GONE else View.VISIBLE;
        viewBinding.ivIcon.setImageResource(itemData.getIcon());
        viewBinding.tvName.text = itemData.getName();
        when (position) {
            0 -> {
                // Shows the bound number, or "绑定" when the info is null or the number is empty.
                // The !! is reached only after isNullOrEmpty returned false, so bindInfo is
                // non-null there.
                viewBinding.tvStatus.text =
                    if (bindInfo?.bindMobile
                            .isNullOrEmpty()
                    ) "绑定" else bindInfo!!.bindMobile;
            }
            1 -> {
                viewBinding.tvStatus.text =
                    if (bindInfo?.setPwd == true) "已设置" else "设置";
            }
            2 -> {
                viewBinding.tvStatus.text =
                    if (bindInfo?.bindWeixin == true) "已绑定" else "绑定";
            }
            3 -> {
                viewBinding.tvStatus.text =
                    if (bindInfo?.bindQq == true) "已绑定" else "绑定";
            }
            4 -> {
                viewBinding.tvStatus.text =
                    if (bindInfo?.bindWeibo == true) "已绑定" else "绑定";
            }
        }
        viewBinding.layoutItem.setOnClickListener { handleItemClick(this, itemData, position, it) };
    }

    private fun handleItemClick(
        adapter: AccountSettingListAdapter,
        itemData: AccountManagerSettingListBean,
        position: Int,
        view: View
    ) {
        var itemClickListener = adapter.getOnItemClickListener();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemData, position, 0);
        }
    }

    fun setBindInfo(bindInfo: AccountBindInfoDataBean?) {
        this.bindInfo = bindInfo;
    }

    fun updateBindInfo(successOb: AccountBindInfoBean?) {
        // Unlike setBindInfo, this requires successOb and its data to be non-null; either being
        // null throws NullPointerException.
        this.bindInfo = successOb?.data!!;
    }

    fun getBindInfo(): AccountBindInfoDataBean? {
        return bindInfo;
    }

}
