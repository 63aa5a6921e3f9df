/*
 * Binds hot live-room entries to list rows. The base adapter inflates ItemLiveFinishHotListBinding
 * per row and wraps it in the inner view holder. The holder's setData2View then fills the cover,
 * marks, level, name, tag-prefixed title, view count and city from the item at its position.
 * Clicking a title reports the room to the topic listener, but only when the room has a non-empty
 * tag. One color span, built in init, is shared by all rows.
 */
package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemLiveFinishHotListBinding
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.mobile.android.videolive.beans.HotRoomListDataInfoBean

/**
 * 直播间列表适配器
 *
 */
class LiveFinishHotListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemLiveFinishHotListBinding, HotRoomListDataInfoBean, LiveFinishHotListAdapter.LiveHomeSixListViewHolder>(
        context
    ) {
    /**
     * 话题点击事件
     */
    lateinit var onLiveHomeLiveListTopicClickListener: OnLiveHomeLiveListTopicClickListener

    /**
     * 设置话题点击事件
     */
    fun setTopicClickListener(onLiveHomeLiveListTopicClickListener: OnLiveHomeLiveListTopicClickListener) {
        this.onLiveHomeLiveListTopicClickListener = onLiveHomeLiveListTopicClickListener
    }

    /**
     * Colors the tag part of each title. It is assigned once in init from a color resource.
     */
    val tagColorSpan: ForegroundColorSpan

    override fun getItemLayout(viewType: Int): Int {
        return com.meltavex.mobile.android.R.layout.item_live_home_six_list
    }

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemLiveFinishHotListBinding {
        return ItemLiveFinishHotListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBiding: ItemLiveFinishHotListBinding?,
        viewType: Int
    ): LiveHomeSixListViewHolder {
        return LiveHomeSixListViewHolder(viewBiding!!)
    }
    /**
     * Forwards a title click only when tagName is non-null and non-empty. Since the listener is
     * lateinit, setTopicClickListener must have been called before such a click, or reading it
     * throws.
     */
    private fun onTagClick(hotRoomListDataInfoBean: HotRoomListDataInfoBean, adapter: LiveFinishHotListAdapter, view: View?) {
        val tagName = hotRoomListDataInfoBean.tagName
        if (tagName == null || tagName.isEmpty()) {
            return
        }
        adapter.onLiveHomeLiveListTopicClickListener.onTopicClick(hotRoomListDataInfoBean)
    }

    inner class LiveHomeSixListViewHolder(viewBiding: ItemLiveFinishHotListBinding) :
        BaseViewHolder<ItemLiveFinishHotListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            // Even positions hide viewSpace and odd ones show it; e.g. position 0 is hidden and
            // position 3 is shown.
            if (position % 2 == 0) {
                if (getViewBiding() != null && getViewBiding()!!.viewSpace != null) {
                    getViewBiding()!!.viewSpace.setVisibility(View.GONE)
                }
            } else {
                if (getViewBiding() != null && getViewBiding()!!.viewSpace  != null) {
                    getViewBiding()!!.viewSpace.setVisibility(View.VISIBLE)
                }
            }
            // The item is cast to HotRoomListDataInfoBean, so the list must hold only that type.
            val entityRanking =
                getItem(position) as HotRoomListDataInfoBean
            // The same default thumbnail is shown while the cover loads and when loading fails.
            Glide.with(context).load(entityRanking.coverImgUrl).placeholder(R.drawable.news_list_thumb_ddfault)
                .error(R.drawable.news_list_thumb_ddfault).into(getViewBiding()!!.ivCover)
            Glide.with(context).load(entityRanking.leftMarkImage).into(getViewBiding()!!.ivLeftMark)
            // The left mark is hidden whenever its URL is null or empty.
            getViewBiding()!!.ivLeftMark
                .setVisibility(
                    if (entityRanking.leftMarkImage.isNullOrEmpty()
                    ) View.GONE else View.VISIBLE
                )


            //设置活动装饰
            Glide.with(context).load(entityRanking.activityDecorate).into(getViewBiding()!!.ivActivityDecorate)
            //设置等级
            getViewBiding()?.tvLevel?.setLevel(true, entityRanking.level)
            if (entityRanking.userName != null) {
                getViewBiding()?.tvUserName
                    ?.setText(entityRanking.userName)
            }
            // Example: tagName "Hot" and title "Live" give "HotLive", with the color covering
            // offsets 0 to 3 only.
            val spanBuilder = SpannableStringBuilder()
            val tagName = entityRanking.tagName
            if (tagName != null) {
                spanBuilder.append(entityRanking.tagName)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended at its
                // end, so the title that follows stays uncolored.
                spanBuilder.setSpan(
                    tagColorSpan,
                    0,
                    tagName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (entityRanking.title != null) {
                spanBuilder.append(entityRanking.title)
            }
            getViewBiding()?.tvTitle
                ?.setText(spanBuilder)
            getViewBiding()?.tvViewCount
                ?.setText(CountUtils.formatCount(entityRanking.viewCount))
            // A null city clears the text the view shows.
            if (entityRanking.city != null) {
                getViewBiding()?.tvCity
                    ?.setText(entityRanking.city)
            } else {
                getViewBiding()?.tvCity
                    ?.setText("")
            }
            // A new listener is set on each bind and captures this row's bean, so a recycled view
            // reports the room it currently shows.
            getViewBiding()?.tvTitle
                ?.setOnClickListener { view: View? ->
                    onTagClick(
                        entityRanking, this@LiveFinishHotListAdapter, view
                    )
                }
        }
    }

    /**
     * Receives the room whose title was clicked, only when that room has a non-empty tag.
     */
    interface OnLiveHomeLiveListTopicClickListener {
        /**
         * 话题点击
         */
        fun onTopicClick(hotRoomListDataInfoBean: HotRoomListDataInfoBean)
    }

    init {
        // Runs after the property declarations, so the color is resolved once from the
        // constructor's context.
        tagColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_FFE403))
    }
}
