/*
 * Shows a list of predefined recharge products and keeps one row selected. checkPosition holds the
 * selected index, and setting it redraws the whole list. When a row is bound, it marks itself
 * selected if its position matches. A tap goes through handleItemClick, which updates
 * checkPosition and forwards the product to onItemClickListener. Rows also format the token count,
 * the unit price and an optional activity note.
 */
package com.meltavex.mobile.android.tokenmoney.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import com.obvadex.renren.android.lib.base.utils.StringUtils
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemTokenMoneyRechargeListBinding
import com.meltavex.mobile.android.tokenmoney.beans.PredefineProduct

class TokenMoneyRechargeListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemTokenMoneyRechargeListBinding, PredefineProduct, TokenMoneyRechargeListAdapter.MyHolder>(
        context
    ) {
    /**
     * Defaults to the first row, so row 0 shows as selected before any tap; the value is not
     * checked against the item count.
     */
    var checkPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemTokenMoneyRechargeListBinding {
        return ItemTokenMoneyRechargeListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemTokenMoneyRechargeListBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_token_money_recharge_list
    }

    inner class MyHolder(viewBiding: ItemTokenMoneyRechargeListBinding?) :
        BaseViewHolder<ItemTokenMoneyRechargeListBinding>(viewBiding) {
        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val productBean = getItem(position)
            with(getViewBiding()) {
                //设置选中状态
                this?.itemContainer?.isSelected = position == checkPosition
                // The listener captures this bind's position and bean, so it is replaced on every
                // rebind instead of reading the holder's current position.
                this?.itemContainer?.setOnClickListener {
                    handleItemClick(this@TokenMoneyRechargeListAdapter, position, productBean, it)
                }
                // tvActivityTag 有活动时显示
                // tvActivityInfo 活动文案
                this?.tvActivityTag?.isGone = !productBean.hasActivity
                this?.tvTokensCount?.text = StringUtils.transWithStringJustSaveInterger(productBean.tokensCount)
                // Only prices ending in exactly ".00" pass through
                // StringUtils.transWithStringJustSaveInterger; others such as "6.50" are shown as
                // they are, and both get the 元 suffix.
                this?.tvUnitPrice?.text = (if (productBean.unitPrice.endsWith(".00")) StringUtils.transWithStringJustSaveInterger(
                    productBean.unitPrice
                ) else productBean.unitPrice) + "元"
                this?.tvActivityInfo?.isGone = !productBean.hasActivity
                // Every %s in the activity text is replaced by activityAmount; empty text gives an
                // empty label, while visibility depends only on hasActivity.
                this?.tvActivityInfo?.text = if (TextUtils.isEmpty(productBean.activityInfo)) "" else
                    productBean.activityInfo.replace("%s", productBean.activityAmount)
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        private fun handleItemClick(
            adapter: TokenMoneyRechargeListAdapter,
            position: Int,
            productBean: PredefineProduct,
            it: View
        ) {
            // The listener is told after the selection changes, receiving the bean, its position
            // and 0 as the third argument.
            adapter.checkPosition = position
            adapter.notifyDataSetChanged()
            adapter.onItemClickListener?.onItemClick(
                productBean,
                position,
                0
            )
        }
    }
}
