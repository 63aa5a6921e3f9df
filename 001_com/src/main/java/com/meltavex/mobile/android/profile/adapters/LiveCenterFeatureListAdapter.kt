/*
 * Shows each row's list of UserCenterMainFeatureBean in a nested feature list and passes clicks
 * inside it up to this adapter's own listener.
 */
package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.adapter.NoCacheListViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.mobile.android.databinding.ItemLiveCenterFeatureListBinding
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean

class LiveCenterFeatureListAdapter : NoCacheListViewAdapter<ItemLiveCenterFeatureListBinding, List<UserCenterMainFeatureBean>>() {
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): ItemLiveCenterFeatureListBinding {
        return ItemLiveCenterFeatureListBinding.inflate(inflater)
    }

    // 数据适配
    override fun setItemData2View(
        context: Context,
        viewBinding: ItemLiveCenterFeatureListBinding,
        position: Int
    ) {

        val userCenterFeatureList = getItemData(position)
        // A new inner adapter is built on every bind and gets a copy of the row's list, so later
        // changes to the source list are not seen by it.
        val personalIndexFeatureListAdapter = PersonalIndexFeatureListAdapter()
        viewBinding.featureListView.adapter = personalIndexFeatureListAdapter
        personalIndexFeatureListAdapter.setData(ArrayList(userCenterFeatureList))
        // The nested listener forwards the whole row list, not the clicked bean, together with the
        // inner position and index. The outer listener is read when the click happens, so setting
        // it after the data is enough.
        viewBinding.featureListView.notifyDataChange()

        // 子一级目录被点击了
        personalIndexFeatureListAdapter.onItemClickListener =
            BaseRecycleViewAdapter.OnItemClickListener<UserCenterMainFeatureBean> { bean, level2ListPosition, index ->
                onItemClickListener?.onItemClick(userCenterFeatureList, level2ListPosition, index)
            }
    }
}
