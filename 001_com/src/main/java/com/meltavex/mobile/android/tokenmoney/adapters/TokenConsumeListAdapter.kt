/*
 * Binds token consumption records to rows of a recycler list built on a shared view-binding
 * adapter base. inflateViewBinding and onCreateDefaultViewHolder are the hooks that build a row's
 * binding and wrap it in MyHolder. MyHolder.setData2View then looks up the bean by position and
 * copies four of its fields into the row's text views.
 */
package com.meltavex.mobile.android.tokenmoney.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemTokenConsumeListBinding
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListDataBean

class TokenConsumeListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemTokenConsumeListBinding, TokenConsumeListDataBean, TokenConsumeListAdapter.MyHolder>(
        context
    ) {

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
    ): ItemTokenConsumeListBinding {
        // Inflating with only the inflater attaches no parent, so layout params from the list are
        // not applied; the !! throws if the inflater passed in is null.
        return ItemTokenConsumeListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemTokenConsumeListBinding?,
        viewType: Int,
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_token_consume_list
    }

    inner class MyHolder(viewBiding: ItemTokenConsumeListBinding?) :
        BaseViewHolder<ItemTokenConsumeListBinding>(viewBiding) {
        @SuppressLint("SetTextI18n")
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val entity = getItem(position)
            with(getViewBiding()) {
                this?.tvBizDesc?.text = entity.bizDesc
                // The amount gets a 果 suffix, e.g. a tokensAmount of 12 renders as 12果; the safe
                // calls leave every view untouched when the binding is null.
                this?.tvTokensAmount?.text = "${entity.tokensAmount}果"
                this?.tvTransTime?.text = entity.transTime
                this?.tvTransStatus?.text = entity.transStatus
            }
        }
    }
}
