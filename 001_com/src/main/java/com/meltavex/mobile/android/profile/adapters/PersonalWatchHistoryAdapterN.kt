package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemWatchHistoryBinding
import com.meltavex.mobile.android.databinding.ItemWatchHistoryHeadBinding
import com.meltavex.mobile.android.profile.model.PersonalWatchHistoryListInfoBean
import com.meltavex.util.formatDate

/**
 * 观看历史(三列网格)。isSpace 的项是日期行; 编辑状态下每项显示勾选框, 点击切换勾选并以类型 1
 * 回调, 否则点击以类型 0 回调。作推荐列表用时(setRecommend)不显示日期与勾选。
 */
class PersonalWatchHistoryAdapterN(context: Context) :
    BaseRecycleViewAdapter<PersonalWatchHistoryListInfoBean, BaseViewHolder<*>>(context) {

    private var isRecommend = false
    private var isEdit = false

    fun setRecommend(recommend: Boolean) {
        isRecommend = recommend
    }

    fun setEdit(edit: Boolean) {
        isEdit = edit
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isSpace) TYPE_DATE else TYPE_ITEM
    }

    override fun getItemLayout(viewType: Int): Int {
        return if (viewType == TYPE_DATE) R.layout.item_watch_history_head else R.layout.item_watch_history
    }

    override fun isSetBaseItemViewClickListener(): Boolean {
        return false
    }

    override fun onCreateDefaultViewHolder(view: View, viewType: Int): BaseViewHolder<*> {
        return if (viewType == TYPE_DATE) DateHolder(ItemWatchHistoryHeadBinding.bind(view))
        else ItemHolder(ItemWatchHistoryBinding.bind(view))
    }

    inner class DateHolder(viewBiding: ItemWatchHistoryHeadBinding) : BaseViewHolder<ItemWatchHistoryHeadBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            viewBiding?.tvTitle?.text = getItem(position).upTime.formatDate("yyyy.MM.dd")
        }
    }

    inner class ItemHolder(viewBiding: ItemWatchHistoryBinding) : BaseViewHolder<ItemWatchHistoryBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            val binding = viewBiding ?: return
            binding.tvLiveName.text = bean.userName
            Glide.with(context).load(if (isRecommend) bean.coverImgUrl else bean.headUrl)
                .placeholder(R.drawable.base_head_icon).into(binding.ivLiveHead)
            binding.rlIsLiveBroadcast.visibility = if (bean.liveState == 1) View.VISIBLE else View.GONE
            val showCheck = isEdit && !isRecommend
            binding.rlSelectDel.visibility = if (showCheck) View.VISIBLE else View.GONE
            binding.ivSelectDel.isSelected = bean.isChecked
            itemView.setOnClickListener {
                val pos = adapterPosition
                if (showCheck) {
                    bean.isChecked = !bean.isChecked
                    binding.ivSelectDel.isSelected = bean.isChecked
                    onItemClickListener?.onItemClick(bean, pos, 1)
                } else {
                    onItemClickListener?.onItemClick(bean, pos, 0)
                }
            }
        }
    }

    companion object {
        private const val TYPE_DATE = 1
        private const val TYPE_ITEM = 2
    }
}
