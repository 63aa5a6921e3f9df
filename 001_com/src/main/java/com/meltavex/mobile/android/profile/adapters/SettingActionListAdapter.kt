/*
 * Supplies the rows of the settings action list, where each SettingActionListBean becomes one item
 * that shows its actionName. Every row except the last also gets a divider. The base adapter
 * drives the flow through inflateViewBinding, onCreateDefaultViewHolder and getItemLayout, then
 * calls setData2View on MyHolder for each position. A tap on the name text is passed to
 * onItemClickListener.
 */
package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemSettingActionListBinding
import com.meltavex.mobile.android.profile.model.SettingActionListBean

/**
 * 设置页的 Action 列表适配器。
 *
 * 点击事件通过 onItemClickListener 回调交出。
 */
class SettingActionListAdapter(context: Context) : BaseViewBindRecycleViewAdapter<ItemSettingActionListBinding, SettingActionListBean, SettingActionListAdapter.MyHolder>(context) {
    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemSettingActionListBinding {
        // No parent is passed, so the row is inflated unattached, and a null inflater throws here.
        return ItemSettingActionListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemSettingActionListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_setting_action_list
    }

    override fun isSetBaseItemViewClickListener(): Boolean {
        // Returns false; MyHolder reports taps itself through the listener it sets on
        // tvActionName.
        return false;
    }

    inner class MyHolder(viewBiding: ItemSettingActionListBinding?) : BaseViewHolder<ItemSettingActionListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            // 最后一项不显示分割线
            viewBiding?.divider?.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
            viewBiding?.tvActionName?.text = bean.actionName
            viewBiding?.tvActionName?.setOnClickListener { view ->
                onItemClickListener?.onItemClick(bean, position, 0)
            }
        }
    }
}
