package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.View

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.videolive.beans.LiveHomeNoticeDataInfoBean

/**
 * 全部开播预告列表; 行与首页预告区的一条相同。长按回调 OnNoticeLongClickListener。
 */
class LiveNoticeListAdapter(context: Context) :
    BaseRecycleViewAdapter<LiveHomeNoticeDataInfoBean, LiveNoticeListAdapter.ViewHolder>(context) {

    var onNoticeLongClickListener: OnNoticeLongClickListener? = null

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_live_notice
    }

    override fun onCreateDefaultViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<androidx.viewbinding.ViewBinding>(itemView) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            LiveHomeNoticeAdapter.bindNotice(context, itemView, bean)
            itemView.setOnLongClickListener {
                onNoticeLongClickListener?.onNoticeLongClick(bean, position)
                true
            }
        }
    }

    interface OnNoticeLongClickListener {
        fun onNoticeLongClick(bean: LiveHomeNoticeDataInfoBean, position: Int)
    }
}
