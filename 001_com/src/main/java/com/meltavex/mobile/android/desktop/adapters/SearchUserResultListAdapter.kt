package com.meltavex.mobile.android.desktop.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean

/**
 * 搜索到的用户: 头像、昵称和关注按钮(按 followRelationEnum 显示)。点关注按钮回调 OnFollowClickListener。
 */
class SearchUserResultListAdapter(context: Context) :
    BaseRecycleViewAdapter<FollowListFollowerBean?, SearchUserResultListAdapter.ViewHolder>(context) {

    var onFollowClickListener: OnFollowClickListener? = null

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_search_user_result
    }

    override fun onCreateDefaultViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<androidx.viewbinding.ViewBinding>(itemView) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val user = getItem(position) ?: return
            Glide.with(context).load(user.userHeadUrl)
                .into(itemView.findViewById<ImageView>(R.id.iv_item_search_user_head)!!)
            itemView.findViewById<TextView>(R.id.tv_item_search_user_name)!!.text = user.userName ?: ""
            val followView = itemView.findViewById<TextView>(R.id.tv_item_search_user_follow)!!
            followView.text = when (user.followRelationEnum) {
                1 -> "已关注"
                2 -> "回关"
                3 -> "互相关注"
                else -> "关注"
            }
            followView.setOnClickListener {
                onFollowClickListener?.onFollowClick(user, position)
            }
        }
    }

    interface OnFollowClickListener {
        fun onFollowClick(user: FollowListFollowerBean, position: Int)
    }
}
