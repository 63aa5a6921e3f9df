/*
 * Shows treasure-chest assistant messages in a list. inflateViewBinding creates the item binding,
 * onCreateDefaultViewHolder wraps it in MyHolder, and MyHolder.setData2View fills each row from
 * the bean at its position. When the message contains baoxiangName, that text is wrapped in a
 * colored font tag and rendered through Html.fromHtml; otherwise the message is set as plain text.
 */
package com.meltavex.mobile.android.live.recorder.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemLiveRecordTreasureChestAssistantBinding
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordTreasureChestAssistantMsgBean

class LiveRecordTreasureChestAssistantListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemLiveRecordTreasureChestAssistantBinding, LiveRecordTreasureChestAssistantMsgBean, LiveRecordTreasureChestAssistantListAdapter.MyHolder>(
        context
    ) {
    inner class MyHolder(viewBinding: ItemLiveRecordTreasureChestAssistantBinding?) :
        BaseViewHolder<ItemLiveRecordTreasureChestAssistantBinding?>(
            viewBinding
        ) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            // Highlight the chest name inside the message
            if (bean.message.contains(bean.baoxiangName)) {
                // replace acts on every occurrence and adds a leading space: with baoxiangName
                // "Gold", the message "Tom opened Gold" becomes "Tom opened  <font
                // color=#FFE403>Gold</font>".
                val splice = bean.message.replace(bean.baoxiangName, " <font color=#FFE403>" + bean.baoxiangName + "</font>")
                viewBiding?.messageText?.setText(Html.fromHtml(splice))
            } else {
                viewBiding?.messageText?.setText(bean.message)
            }
        }
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemLiveRecordTreasureChestAssistantBinding?, viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater?, parent: ViewGroup?
    ): ItemLiveRecordTreasureChestAssistantBinding {
        // parent is not passed, so the row is inflated without being attached to it.
        return ItemLiveRecordTreasureChestAssistantBinding.inflate(inflater!!)
    }
}
