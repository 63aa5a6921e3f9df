package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemLiveMyNoticeListBinding
import com.meltavex.mobile.android.videolive.beans.LiveMyNoticeDataBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 我的直播预告: 标题、开播时间和状态; 未取消的预告可点"取消预告"(state 3 为已取消)
 */
class LiveMyNoticeListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemLiveMyNoticeListBinding, LiveMyNoticeDataBean, LiveMyNoticeListAdapter.MyHolder>(context) {

    companion object {
        const val STATE_CANCELED = 3
    }

    interface OnCancelLiveNoticeListener {
        fun onCancelLiveNotice(liveMyNoticeDataBean: LiveMyNoticeDataBean, position: Int)
    }

    private var onCancelLiveNoticeListener: OnCancelLiveNoticeListener? = null

    fun setOnCancelLiveNoticeListener(listener: OnCancelLiveNoticeListener?) {
        onCancelLiveNoticeListener = listener
    }

    override fun isSetBaseItemViewClickListener(): Boolean {
        return false
    }

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemLiveMyNoticeListBinding {
        return ItemLiveMyNoticeListBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemLiveMyNoticeListBinding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBinding: ItemLiveMyNoticeListBinding) : BaseViewHolder<ItemLiveMyNoticeListBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val notice = getItem(position)
            viewBiding.tvItemLiveMyNoticeTitle.text = notice.getTitle()
            viewBiding.tvItemLiveMyNoticeTime.text =
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(notice.getStartTime()))
            val canceled = notice.getState() == STATE_CANCELED
            viewBiding.tvItemLiveMyNoticeState.text = if (canceled) "已取消" else "预告中"
            viewBiding.tvItemLiveMyNoticeCancel.visibility = if (canceled) View.GONE else View.VISIBLE
            viewBiding.tvItemLiveMyNoticeCancel.setOnClickListener {
                onCancelLiveNoticeListener?.onCancelLiveNotice(notice, position)
            }
        }
    }
}
