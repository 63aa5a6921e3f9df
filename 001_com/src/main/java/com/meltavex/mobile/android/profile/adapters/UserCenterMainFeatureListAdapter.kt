/*
 * Supplies the feature entry list on the user center page. Each UserCenterMainFeatureBean gives an
 * icon loaded by Glide, a name, and a badge that shows only for a positive count. The base adapter
 * inflates the row, creates MyHolder and calls setData2View for each position. No click listener
 * is set in this adapter.
 */
package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemUserCenterMainFeatureListBinding
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean

/**
 * 个人主页-功能入口列表适配器
 */
class UserCenterMainFeatureListAdapter(context: Context) : BaseViewBindRecycleViewAdapter<ItemUserCenterMainFeatureListBinding, UserCenterMainFeatureBean, UserCenterMainFeatureListAdapter.MyHolder>(context) {
    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemUserCenterMainFeatureListBinding {
        return ItemUserCenterMainFeatureListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemUserCenterMainFeatureListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_user_center_main_feature_list
    }

    inner class MyHolder(viewBiding: ItemUserCenterMainFeatureListBinding?) : BaseViewHolder<ItemUserCenterMainFeatureListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            // Glide loads bean.icon into ivIcon asynchronously, replacing any request that the
            // recycled view still held.
            Glide.with(context).load(bean.icon).into(viewBiding.ivIcon)
            viewBiding?.tvName?.text = bean.name
            // Reset to GONE first because holders are recycled; without this, a row with badge 0
            // could keep the badge of an earlier row. A badge of 3 shows it, while 0 or a negative
            // value leaves it hidden.
            viewBiding?.ivBadge?.visibility = View.GONE
            if (bean.badge > 0) {
                viewBiding?.ivBadge?.visibility = View.VISIBLE
            }
        }
    }

}
