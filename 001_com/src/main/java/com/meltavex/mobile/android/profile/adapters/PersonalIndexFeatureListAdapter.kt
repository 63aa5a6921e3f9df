package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.adapter.NoCacheListViewAdapter
import com.meltavex.mobile.android.databinding.ItemUserCenterMainFeatureListBinding
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean

/**
 * 功能入口列表(整列显示在滚动页里): 图标、名称与未读角标, 点击一项以类型 0 回调
 */
class PersonalIndexFeatureListAdapter : NoCacheListViewAdapter<ItemUserCenterMainFeatureListBinding, UserCenterMainFeatureBean>() {

    override fun inflateViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup): ItemUserCenterMainFeatureListBinding {
        return ItemUserCenterMainFeatureListBinding.inflate(inflater, viewGroup, false)
    }

    override fun setItemData2View(context: Context, viewBinding: ItemUserCenterMainFeatureListBinding, position: Int) {
        val bean = getItemData(position)
        Glide.with(context).load(bean.icon).into(viewBinding.ivIcon)
        viewBinding.tvName.text = bean.name
        viewBinding.ivBadge.visibility = if (bean.badge > 0) View.VISIBLE else View.GONE
        viewBinding.root.setOnClickListener {
            onItemClickListener?.onItemClick(bean, position, 0)
        }
    }
}
