package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemPersonalIndexFeedListBinding
import com.meltavex.mobile.android.profile.model.PersonalIndexFeedDataBean

/**
 * 个人首页最近动态格子: 每条动态显示封面; feedId 与 feedType 都为 0 的一格是"发布动态"入口
 */
class PersonalIndexFeedListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemPersonalIndexFeedListBinding, PersonalIndexFeedDataBean, PersonalIndexFeedListAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemPersonalIndexFeedListBinding {
        return ItemPersonalIndexFeedListBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemPersonalIndexFeedListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_personal_index_feed_list
    }

    inner class MyHolder(viewBiding: ItemPersonalIndexFeedListBinding?) : BaseViewHolder<ItemPersonalIndexFeedListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            val binding = viewBiding ?: return
            if (bean.feedId == 0L && bean.feedType == 0) {
                binding.ivFeedCover.scaleType = ImageView.ScaleType.CENTER
                binding.ivFeedCover.setImageResource(R.drawable.publisher_icon_add_photo)
            } else {
                binding.ivFeedCover.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(context).load(bean.coverUrl).into(binding.ivFeedCover)
            }
        }
    }
}
