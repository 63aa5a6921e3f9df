package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemRecentVisitorsListBinding
import com.meltavex.mobile.android.profile.model.VisitData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 最近访客列表: 头像、昵称与来访时间(来过多次时带次数)。点击行打开该用户主页(由页面处理)。
 */
class RecentVisitorsListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemRecentVisitorsListBinding, VisitData?, RecentVisitorsListAdapter.MyHolder>(context) {

    private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemRecentVisitorsListBinding {
        return ItemRecentVisitorsListBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemRecentVisitorsListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBiding: ItemRecentVisitorsListBinding?) : BaseViewHolder<ItemRecentVisitorsListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val visitor = getItem(position) ?: return
            viewBiding?.tvVisitorName?.text = visitor.userName ?: ""
            val time = timeFormat.format(Date(visitor.visitTime))
            viewBiding?.tvVisitorTime?.text = if (visitor.visitCount > 1) "$time  ${visitor.visitCount}次" else time
            Glide.with(context).load(visitor.headUrl).circleCrop()
                .placeholder(com.obvadex.renren.android.lib.base.R.drawable.base_head_icon)
                .into(viewBiding!!.ivVisitorAvatar)
        }
    }
}
