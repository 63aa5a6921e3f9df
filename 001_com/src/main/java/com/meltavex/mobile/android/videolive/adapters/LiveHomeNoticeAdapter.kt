package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView


import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.videolive.beans.LiveHomeNoticeDataInfoBean

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 直播首页的开播预告区: 一个条目是一组预告。点"全部"回调 OnLiveHomeNoticeAllClickListener,
 * 点某条预告回调构造时给的 OnLiveHomeNoticeAdapterClickCallBack。没有预告时这一区不占高度。
 */
class LiveHomeNoticeAdapter(context: Context, private val callBack: OnLiveHomeNoticeAdapterClickCallBack?) :
    BaseRecycleViewAdapter<ArrayList<LiveHomeNoticeDataInfoBean>, LiveHomeNoticeAdapter.ViewHolder>(context) {

    companion object {
        interface OnLiveHomeNoticeAdapterClickCallBack {
            fun onNoticeAllClick()
        }

        /**
         * 把一条预告填进 item_live_notice 的行里: 头像、主播名、标题和开播时间(月-日 时:分)
         */
        fun bindNotice(context: Context, itemView: View, bean: LiveHomeNoticeDataInfoBean) {
            Glide.with(context).load(bean.headUrl).into(itemView.findViewById<ImageView>(R.id.iv_item_live_notice_head)!!)
            itemView.findViewById<TextView>(R.id.tv_item_live_notice_name)!!.text = bean.userName ?: ""
            itemView.findViewById<TextView>(R.id.tv_item_live_notice_title)!!.text = bean.title ?: ""
            itemView.findViewById<TextView>(R.id.tv_item_live_notice_time)!!.text =
                SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(bean.startTime))
        }
    }

    private var onLiveHomeNoticeAllClickListener: OnLiveHomeNoticeAllClickListener? = null

    fun setOnLiveHomeNoticeAllClickListener(listener: OnLiveHomeNoticeAllClickListener) {
        this.onLiveHomeNoticeAllClickListener = listener
    }

    override fun isSetBaseItemViewClickListener(): Boolean {
        return false
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_live_home_notice
    }

    override fun onCreateDefaultViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<androidx.viewbinding.ViewBinding>(itemView) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val notices = getItem(position)
            val params = itemView.layoutParams
            if (notices.isEmpty()) {
                itemView.visibility = View.GONE
                params?.height = 0
                itemView.layoutParams = params
                return
            }
            itemView.visibility = View.VISIBLE
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = params
            itemView.findViewById<TextView>(R.id.tv_item_live_home_notice_all)!!.setOnClickListener {
                onLiveHomeNoticeAllClickListener?.onAllClick()
            }
            val container = itemView.findViewById<LinearLayout>(R.id.ll_item_live_home_notice_list)!!
            container.removeAllViews()
            val inflater = LayoutInflater.from(context)
            for (notice in notices) {
                val row: View = inflater.inflate(R.layout.item_live_notice, container, false)!!
                bindNotice(context, row, notice)
                row.setOnClickListener {
                    callBack?.onNoticeAllClick()
                }
                container.addView(row)
            }
        }
    }

    interface OnLiveHomeNoticeAllClickListener {
        fun onAllClick()
    }
}
