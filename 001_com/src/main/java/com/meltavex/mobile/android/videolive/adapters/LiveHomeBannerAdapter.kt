package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.meltavex.mobile.android.R
import com.meltavex.ui.banner.ObvaDexBanner
import com.meltavex.ui.banner.core.IBindAdapter
import com.meltavex.ui.banner.core.ObvaDexBannerAdapter
import com.meltavex.ui.banner.core.ObvaDexBannerData

/**
 * 直播首页顶部的轮播运营位: 有图时占一行, 没有图时不占行。点击第 position 张图回调 onBannerItemClick。
 */
class LiveHomeBannerAdapter(val context: Context) : RecyclerView.Adapter<LiveHomeBannerAdapter.ViewHolder>() {

    private val bannerList = ArrayList<ObvaDexBannerData>()
    private var onBannerItemClickListener: OnBannerItemClickListener? = null

    fun setOnBannerItemClickListener(listener: OnBannerItemClickListener) {
        this.onBannerItemClickListener = listener
    }

    /**
     * 换成新的轮播图; null 为清空
     */
    fun setData(list: List<ObvaDexBannerData>?) {
        bannerList.clear()
        if (list != null) {
            bannerList.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_live_home_banner, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.pageAdapter.setData(bannerList)
    }

    override fun getItemCount(): Int {
        return if (bannerList.isEmpty()) 0 else 1
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pageAdapter = ObvaDexBannerAdapter(context, R.layout.item_live_home_banner_page)

        init {
            pageAdapter.setBindAdapter(object : IBindAdapter {
                override fun onBind(
                    viewHolder: ObvaDexBannerAdapter.ObvaDexBannerViewHolder,
                    itemData: ObvaDexBannerData,
                    position: Int
                ) {
                    val imageView = viewHolder.getContentView().findViewById<ImageView>(R.id.iv_item_live_home_banner)!!
                    Glide.with(context).load(itemData.getImageUrl()).into(imageView)
                    imageView.setOnClickListener {
                        onBannerItemClickListener?.onBannerItemClick(position)
                    }
                }
            })
            itemView.findViewById<ObvaDexBanner>(R.id.banner_item_live_home)!!.setAdapter(pageAdapter)
        }
    }

    interface OnBannerItemClickListener {
        fun onBannerItemClick(position: Int)
    }
}
