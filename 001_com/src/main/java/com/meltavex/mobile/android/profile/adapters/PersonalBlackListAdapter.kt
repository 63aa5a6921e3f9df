package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemPersonalBlackListBinding
import com.meltavex.mobile.android.profile.model.PersonalBlackListBlackerDataBean

/**
 * 黑名单列表。点击行(类型 0)打开该用户主页, 点击"移除"(类型 1)交给页面确认后移出黑名单。
 */
class PersonalBlackListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemPersonalBlackListBinding, PersonalBlackListBlackerDataBean, PersonalBlackListAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemPersonalBlackListBinding {
        return ItemPersonalBlackListBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemPersonalBlackListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_personal_black_list
    }

    override fun isSetBaseItemViewClickListener(): Boolean {
        return false
    }

    inner class MyHolder(viewBiding: ItemPersonalBlackListBinding?) : BaseViewHolder<ItemPersonalBlackListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            viewBiding?.tvNickname?.text = bean.nickname
            Glide.with(context).load(bean.headUrl).circleCrop().placeholder(R.drawable.base_head_icon)
                .into(viewBiding!!.ivAvatar)
            itemView.setOnClickListener {
                onItemClickListener?.onItemClick(bean, adapterPosition, 0)
            }
            viewBiding?.tvRemove?.setOnClickListener {
                onItemClickListener?.onItemClick(bean, adapterPosition, 1)
            }
        }
    }
}
