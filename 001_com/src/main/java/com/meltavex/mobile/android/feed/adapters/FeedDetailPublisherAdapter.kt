/*
 * Binds feed-detail items into publisher rows and sends taps to an optional callback. Every row
 * uses one layout and one view binding, and setData2View fills a row from getItem(position). One
 * followStatus field is shared by all rows. The first bind copies it from the publisher's
 * follow_state, and updateFollowStatus later replaces it and rebinds every row. showType decides
 * whether h or e is shown and what a follow tap reports.
 */
package com.meltavex.mobile.android.feed.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.utils.TimeUtils
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.feed.R
import com.meltavex.mobile.android.feed.beans.FeedDetailBeanData
import com.meltavex.mobile.android.feed.databinding.ItemFeedDetailPublisherBinding

class FeedDetailPublisherAdapter(context: Context, val showType: Int) :
    BaseViewBindRecycleViewAdapter<ItemFeedDetailPublisherBinding, FeedDetailBeanData, FeedDetailPublisherAdapter.MyViewHolder>(
        context
    ) {
    var callBack:OnFeedDetailPublisherAdapterClickCallBack?=null

    /**
     * -1 means the status is not yet known; once it holds any other value, setData2View stops
     * reading follow_state.
     */
    private var followStatus = -1

    /**
     * Every viewType gets the same layout.
     */
    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_feed_detail_publisher
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemFeedDetailPublisherBinding {
        // The parent is not passed to inflate, and a null inflater throws here.
        return ItemFeedDetailPublisherBinding.inflate(inflater!!)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateFollowStatus(status: Int) {
        this.followStatus = status
        notifyDataSetChanged()
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemFeedDetailPublisherBinding?,
        viewType: Int
    ): MyViewHolder {
        return MyViewHolder(viewBinding!!)
    }

    /**
     * ViewHolder
     */
    inner class MyViewHolder(viewBinding: ItemFeedDetailPublisherBinding?) :
        BaseViewHolder<ItemFeedDetailPublisherBinding?>(viewBinding) {

        override fun setData2View(position: Int) {
            super.setData2View(position)
            val data = getItem(position)
            val requestBuild = GlideBuild.create()
            requestBuild.setImageView(viewBiding?.c)
                .setUrl(data.publisher.icon)
                .request()
            viewBiding?.g?.text = data.publisher.nickname
            viewBiding?.i?.text = TimeUtils.formateTime2(data.publish_time)
            viewBiding?.d?.visibility = if (data.publisher.vj_state) View.VISIBLE else View.INVISIBLE
            // Uses vj_level when vj_state is true and user_level otherwise; e.g. vj_state false
            // and user_level 3 gives 3, which makes f visible.
            val levelI = if (data.publisher.vj_state) data.publisher.vj_level else data.publisher.user_level
            viewBiding?.f?.setLevel(data.publisher.vj_state,levelI)
            viewBiding?.f?.visibility = if (levelI > 0) View.VISIBLE else View.GONE
            //take the follow state from the publisher until it is known
            if (followStatus == -1) {
                followStatus = data.publisher.follow_state
            }
            // Type 0 shows h with the follow status; any other type shows e instead.
            if (showType == 0) {
                viewBiding?.h?.visibility = View.VISIBLE
                viewBiding?.e?.visibility = View.GONE
                // The tap handler below reads followStatus at tap time, not at bind time, and
                // sends isFollow true only for status 0 or 2, so status 1 gives false.
                viewBiding?.h?.setFollowStatus(followStatus)
                //hide follow view for the current user
                if (data.publisher.id == UserManager.getUserInfo().uid) {
                    viewBiding?.h?.visibility = View.GONE
                }
                //set follow click
                viewBiding?.h?.setOnClickListener { view: View? ->
                    callBack?.onFollowChange(
                        data.publisher.id,
                        followStatus == 0 || followStatus == 2,
                        followStatus
                    )
                }

            } else {
                viewBiding?.e?.visibility = View.VISIBLE
                viewBiding?.h?.visibility=View.GONE
                // Taps here report uid 0, isFollow false and status 0 instead of the publisher's
                // values.
                viewBiding?.e?.setOnClickListener {
                    callBack?.onFollowChange(0,false,0)
                }
            }

            //set listener

            viewBiding?.c?.setOnClickListener { notifyUserClicked(data.publisher.id) }
            // Taps on c and g both report the publisher id through notifyUserClicked.
            viewBiding?.g?.setOnClickListener { notifyUserClicked(data.publisher.id) }

        }

    }

    /**
     * Takes only a non-null callback, though callBack can still be set to null directly.
     */
    fun setCallBackNotNull(onFeedDetailPublisherAdapterCallBack: OnFeedDetailPublisherAdapterClickCallBack) {
        this.callBack=onFeedDetailPublisherAdapterCallBack
    }

    /**
     * onFollowChange gets the publisher id, the isFollow flag and the status at the moment of the
     * tap.
     */
    interface OnFeedDetailPublisherAdapterClickCallBack {
        fun onUserClick(uid: Long)
        fun onFollowChange(uid: Long,isFollow:Boolean,fStatus: Int)
    }

    /**
     * Does nothing while no callback is set.
     */
    fun notifyUserClicked(uid: Long) {
        if (callBack != null) {
            callBack?.onUserClick(uid)
        }
    }
}
