package com.meltavex.mobile.android.desktop.adapters

import android.content.Context
import android.view.View
import android.widget.TextView

import com.obvadex.renren.android.lib.base.dbs.beans.SearchUserEntryBean
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R

/**
 * 搜索历史: 每条历史显示输入过的文字, 点击整行回调 onItemClickListener。
 */
class SearchUserHistoryListAdapter(context: Context) :
    BaseRecycleViewAdapter<SearchUserEntryBean?, SearchUserHistoryListAdapter.ViewHolder>(context) {

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_search_history
    }

    override fun onCreateDefaultViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<androidx.viewbinding.ViewBinding>(itemView) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val entry = getItem(position) ?: return
            itemView.findViewById<TextView>(R.id.tv_item_search_history)!!.text = entry.inputContext ?: ""
        }
    }
}
