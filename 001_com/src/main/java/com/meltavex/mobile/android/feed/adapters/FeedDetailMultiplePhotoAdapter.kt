/*
 * Shows all images of a feed detail in one MultipleImageView and reports which image was tapped.
 * It plugs into BaseViewBindRecycleViewAdapter by supplying the view binding, the view holder and
 * the layout id. MyViewHolder.setData2View builds a MultipleImageView.Adapter from the images of
 * item 0. Its click listener gathers every image url into a new list and passes that list, the
 * tapped index and the bean to callBack. While callBack is null, taps do nothing.
 */
package com.meltavex.mobile.android.feed.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.feed.R
import com.meltavex.mobile.android.feed.beans.FeedDetailBeanData
import com.meltavex.mobile.android.feed.databinding.ItemFeedDetailMultiplePhotoBinding
import com.meltavex.mobile.android.feed.views.MultipleImageView

import java.util.ArrayList

/**
 * 详情页 多图适配器
 */
class FeedDetailMultiplePhotoAdapter(val activity: Activity) :
    BaseViewBindRecycleViewAdapter<
            ItemFeedDetailMultiplePhotoBinding,
            FeedDetailBeanData,
            FeedDetailMultiplePhotoAdapter.MyViewHolder
            >(activity) {

    var callBack: OnFeedDetailMulPhotoAdapterCallBack? = null

    interface OnFeedDetailMulPhotoAdapterCallBack {
        fun onPhotoClicked(photos: ArrayList<String>, position: Int, bean: FeedDetailBeanData)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemFeedDetailMultiplePhotoBinding {
        // The parent is not passed to inflate, so the binding is created without being attached to
        // it.
        return ItemFeedDetailMultiplePhotoBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemFeedDetailMultiplePhotoBinding?,
        viewType: Int
    ): FeedDetailMultiplePhotoAdapter.MyViewHolder {
        return MyViewHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_feed_detail_multiple_photo
    }

    // Takes only a non-null callback, though callBack itself stays a nullable var that can be
    // assigned directly.
    fun setNonNullCallBack(onFeedDetailMulPhotoAdapterCallBack: OnFeedDetailMulPhotoAdapterCallBack) {
        this.callBack = onFeedDetailMulPhotoAdapterCallBack
    }

    inner class MyViewHolder(viewBinding: ItemFeedDetailMultiplePhotoBinding?) :
        BaseViewHolder<ItemFeedDetailMultiplePhotoBinding>(viewBinding) {

        override fun setData2View(position: Int) {
            super.setData2View(position)
            // 多图的特殊性，它对应的Adapter内部只有一个对象，无论多少张图
            val imageForAdapter = this@FeedDetailMultiplePhotoAdapter.getItem(0).body.images
            val adapter = MultipleImageView.Adapter(
                imageForAdapter,
                this@FeedDetailMultiplePhotoAdapter.activity
            )
            viewBiding?.multipleImageView?.setAdapter(adapter)
            // The url list is rebuilt from item 0 on each tap, and i indexes into it; with three
            // images, tapping the second sends index 1 and a list of three urls.
            viewBiding?.multipleImageView?.setOnItemClickListener { view, i, list ->
                val photos = ArrayList<String>()
                getItem(0).body.images.forEach {
                    photos.add(it.url)
                }
                callBack?.onPhotoClicked(photos, i, getItem(0))
            }
        }
    }
}
