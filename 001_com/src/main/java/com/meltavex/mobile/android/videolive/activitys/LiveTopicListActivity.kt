/*
 * Shows the live rooms of one topic in a two-column grid; start passes the topic id and title as
 * intent extras. initData reads the extras, asks the presenter to load that topic, and only then
 * builds the grid. Until then the adapter is null, and the adapter?. calls in showTopicList do
 * nothing. showTopicList takes the loaded data and either replaces the adapter's list or shows an
 * empty layout. Pull-to-refresh reloads the same topic, and load-more does nothing. Tapping a room
 * opens it as a guest unless youth mode is on.
 */
package com.meltavex.mobile.android.videolive.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.GridLayoutManager

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.databinding.ActivityLiveTopicListBinding
import com.meltavex.mobile.android.feed.R
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.videolive.adapters.LiveTopicListAdapter
import com.meltavex.mobile.android.videolive.beans.LiveTopicListBean
import com.meltavex.mobile.android.videolive.beans.LiveTopicListBeanRoomInfo
import com.meltavex.mobile.android.videolive.presenters.ILiveTopicListView
import com.meltavex.mobile.android.videolive.presenters.LiveTopicListPresenter
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

class LiveTopicListActivity : BaseViewBindingActivity<ActivityLiveTopicListBinding, LiveTopicListPresenter>(),
    ILiveTopicListView, RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener,
    LiveTopicListAdapter.OnLiveTopicListAdapterClickListener {

    private var adapter: LiveTopicListAdapter? = null
    /**
     * Kept so onRecyclerviewRefresh reloads the same topic; it stays 0 until initData runs.
     */
    var topicId = 0
    private var topicTitle = "话题"
    override fun createPresenter(): LiveTopicListPresenter {
        return LiveTopicListPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLiveTopicListBinding {
        return ActivityLiveTopicListBinding.inflate(layoutInflater)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    /**
     * Starts empty and is handed to the adapter in setupViews, so the grid starts with no cells.
     */
    private var roomInfoList: List<LiveTopicListBeanRoomInfo> = emptyList()
    override fun showTopicList(data: LiveTopicListBean) {
        // Stops the refresh indicator first, so it ends on both the data path and the empty path.
        viewBinding?.refreshRecyclerView?.refreshComplete()
        // Only a non-null, non-empty room list replaces the grid; otherwise the empty layout is
        // shown and the adapter keeps whatever list it had.
        if (data.data != null && data.data.roomInfoList != null && data.data.roomInfoList.isNotEmpty()) {
            roomInfoList = data.data.roomInfoList
            adapter?.list = emptyList<LiveTopicListBeanRoomInfo>()
            adapter?.list = roomInfoList
        } else {
            showEmptyLayout(
                R.drawable.bg_live_topic_no_data,
                "主播休息去了，等下再试试吧~",
                false
            )
        }
    }

    override fun initData(extras: Bundle?) {
        // A missing title extra becomes the text "null", because toString on a null String?
        // returns that.
        topicTitle = extras?.getString(EXTRA_TOPIC_TITLE).toString()
        // getInt yields 0 when the key is absent, while a null Bundle makes the !! throw.
        topicId = extras?.getInt(EXTRA_TOPIC_ID)!!
        presenter?.loadTopicList(topicId)
        setupViews()
    }

    private fun setupViews() {
        viewBinding?.refreshRecyclerView?.setOnRecyclerViewRefreshOrLoadMoreListener(this)
        viewBinding?.refreshRecyclerView?.layoutManager = GridLayoutManager(this,2)
        adapter = LiveTopicListAdapter(this, roomInfoList)
        adapter?.setOnItemClickListener(this)
        viewBinding?.refreshRecyclerView?.adapter = adapter
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText(topicTitle)
    }

    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.activity_live_topic_list


    override fun isUseMultiLayerLayout() = true
    /**
     * position indexes adapter.list, which is the roomInfoList last set by showTopicList.
     */
    override fun onItemClick(position: Int) {
        if (SettingManager.getInstance().isYouthMode()) {
            T.show("当前为青少年模式，其他界面暂不能访问！")
            return
        }
        VideoLiveActivity.launchAsGuest(this, adapter!!.list[position].roomId)
    }

    override fun onRecyclerviewRefresh() {
        presenter?.loadTopicList(topicId)
    }

    override fun onRecyclerviewLoadMore() {
    }

    companion object {
        const val EXTRA_TOPIC_TITLE = "live_topic_title"
        const val EXTRA_TOPIC_ID = "live_topic_id"

        /**
         * The extra keys here must match the ones initData reads.
         */
        fun start(activity: Activity, topicId: Int, topicTitle: String) {
            val intent = Intent(activity, LiveTopicListActivity::class.java)
            intent.putExtra(EXTRA_TOPIC_ID, topicId)
            intent.putExtra(EXTRA_TOPIC_TITLE, topicTitle)
            activity.startActivity(intent)
        }
    }
}
