package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.LevelTextView
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.mobile.android.videolive.beans.HotRoomListDataInfoBean

/**
 * 直播首页顶部的直播间宫格(前 6 个房间), 两列。点标题回调话题点击, 点整行由 setOnItemClickListener 回调。
 */
class LiveHomeLiveListAdapter(context: Context) :
    BaseRecycleViewAdapter<HotRoomListDataInfoBean, LiveHomeLiveListAdapter.ViewHolder>(context) {

    private var onLiveHomeLiveListTopicClickListener: OnLiveHomeLiveListTopicClickListener? = null

    fun setOnLiveHomeLiveListTopicClickListener(listener: OnLiveHomeLiveListTopicClickListener) {
        this.onLiveHomeLiveListTopicClickListener = listener
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_live_home_six_list
    }

    override fun onCreateDefaultViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<androidx.viewbinding.ViewBinding>(itemView) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            bindRoom(context, itemView, bean)
            // 没有话题的房间点标题不回调
            itemView.findViewById<TextView>(R.id.tv_item_live_home_six_title)!!.setOnClickListener {
                if (!bean.tagName.isNullOrEmpty()) {
                    onLiveHomeLiveListTopicClickListener?.onTopicClick(bean)
                }
            }
        }
    }

    interface OnLiveHomeLiveListTopicClickListener {
        /**
         * 话题点击
         */
        fun onTopicClick(bean: HotRoomListDataInfoBean)
    }

    companion object {
        /**
         * 把一个直播间填进 item_live_home_six_list 的行里: 封面、角标、活动装饰、等级、主播名、
         * 话题(高亮)加标题、城市和观看人数
         */
        fun bindRoom(context: Context, itemView: View, bean: HotRoomListDataInfoBean) {
            Glide.with(context).load(bean.coverImgUrl)
                .into(itemView.findViewById<ImageView>(R.id.iv_item_live_home_six_img)!!)
            val leftMark = itemView.findViewById<ImageView>(R.id.iv_item_live_home_six_type_left)!!
            if (bean.leftMarkImage.isNullOrEmpty()) {
                leftMark.visibility = View.GONE
            } else {
                leftMark.visibility = View.VISIBLE
                Glide.with(context).load(bean.leftMarkImage).into(leftMark)
            }
            val rightMark = itemView.findViewById<ImageView>(R.id.iv_item_live_home_six_type_right)!!
            if (bean.activityDecorate.isNullOrEmpty()) {
                rightMark.visibility = View.GONE
            } else {
                rightMark.visibility = View.VISIBLE
                Glide.with(context).load(bean.activityDecorate).into(rightMark)
            }
            itemView.findViewById<LevelTextView>(R.id.tv_item_live_home_six_level)!!.setLevel(true, bean.level)
            itemView.findViewById<TextView>(R.id.tv_item_live_home_six_name)!!.text = bean.userName ?: ""
            val title = SpannableStringBuilder()
            val tagName = bean.tagName
            if (!tagName.isNullOrEmpty()) {
                title.append(tagName)
                title.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_FFE403)),
                    0, tagName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (bean.title != null) {
                title.append(bean.title)
            }
            itemView.findViewById<TextView>(R.id.tv_item_live_home_six_title)!!.text = title
            itemView.findViewById<TextView>(R.id.tv_item_live_home_six_city)!!.text = bean.city ?: ""
            itemView.findViewById<TextView>(R.id.tv_item_live_home_six_count)!!.text =
                CountUtils.formatCount(bean.viewCount)
        }
    }
}
