/*
 * Shows the first image of each feed detail item as a thumbnail and reports taps on it. It fills
 * BaseViewBindRecycleViewAdapter's hooks with a view binding, a view holder and a layout id.
 * MyViewHolder.setData2View loads images[0].thumbnail through GlideBuild, using a color resource
 * as the default. Its click listener sends images[0].url and the item to callBack.
 */
package com.meltavex.mobile.android.feed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.feed.R
import com.meltavex.mobile.android.feed.beans.FeedDetailBeanData
import com.meltavex.mobile.android.feed.databinding.ItemFeedDetailOnePhotoBinding

/**
 * 详情页 单图适配器
 */
class FeedDetailOnePhotoAdapter(val context: Context) :
    BaseViewBindRecycleViewAdapter<
            ItemFeedDetailOnePhotoBinding,
            FeedDetailBeanData,
            FeedDetailOnePhotoAdapter.MyViewHolder
            >(context) {

    // This stays null until setNonNullCallBack or a direct assignment sets it, and taps are
    // ignored while it is null.
    var callBack: OnFeedDetailOnePhotoAdapterCallBack? = null


    inner class MyViewHolder(viewBinding: ItemFeedDetailOnePhotoBinding?) :
        BaseViewHolder<ItemFeedDetailOnePhotoBinding>(viewBinding) {

        override fun setData2View(position: Int) {
            super.setData2View(position)
            // An item whose images list is empty makes this bind throw, because only index 0 is
            // read.
            GlideBuild.create()
                .setImageView(viewBiding?.imageView)
                .setUrl(this@FeedDetailOnePhotoAdapter.getItem(position).body.images[0].thumbnail)
                .setDefaultRes(com.obvadex.renren.android.lib.base.R.color.c_F2F6FD)
                .request()
            // The item is looked up again at tap time with the position captured at bind. The url
            // field is sent, not the thumbnail that is shown.
            viewBiding?.imageView?.setOnClickListener {
                callBack?.onPhotoTapped(
                    this@FeedDetailOnePhotoAdapter.getItem(position).body.images[0].url,
                    this@FeedDetailOnePhotoAdapter.getItem(position)
                )
            }
        }
    }

    interface OnFeedDetailOnePhotoAdapterCallBack {
        fun onPhotoTapped(photoUrl: String, bean: FeedDetailBeanData)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemFeedDetailOnePhotoBinding {
        // The parent is not passed to inflate, so the binding is created without being attached to
        // it.
        return ItemFeedDetailOnePhotoBinding.inflate(inflater!!)
    }


    override fun onCreateDefaultViewHolder(
        viewBinding: ItemFeedDetailOnePhotoBinding?,
        viewType: Int
    ): FeedDetailOnePhotoAdapter.MyViewHolder {
        return MyViewHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_feed_detail_one_photo
    }

    /**
     * set Page callback
     */
    fun setNonNullCallBack(onFeedDetailOnePhotoAdapterCallBack: OnFeedDetailOnePhotoAdapterCallBack) {
        this.callBack = onFeedDetailOnePhotoAdapterCallBack
    }


}
