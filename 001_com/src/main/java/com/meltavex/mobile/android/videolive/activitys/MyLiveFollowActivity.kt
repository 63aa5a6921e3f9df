/*
 * Shows the live rooms of followed hosts in a two-column grid. initData first builds the grid and
 * adapter around an empty list, then asks the presenter to load. showFollowList takes the result,
 * clears or fills the adapter and redraws it. Pull-to-refresh repeats the same load, and load-more
 * does nothing. A tapped cell opens its room as a guest unless youth mode is on.
 */
package com.meltavex.mobile.android.videolive.activitys

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.GridLayoutManager

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.databinding.ActivityMyLiveFollowBinding
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.videolive.adapters.MyLiveFollowAdapter
import com.meltavex.mobile.android.videolive.beans.LiveHomeCareListBean
import com.meltavex.mobile.android.videolive.beans.LiveHomeCareListDataInfoBean
import com.meltavex.mobile.android.videolive.presenters.IMyLiveFollowView
import com.meltavex.mobile.android.videolive.presenters.MyLiveFollowPresenter
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

import kotlin.jvm.JvmStatic

class MyLiveFollowActivity : BaseViewBindingActivity<ActivityMyLiveFollowBinding, MyLiveFollowPresenter>(),
    IMyLiveFollowView, RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener {

    private var adapter: MyLiveFollowAdapter? = null
    /**
     * Holds the rows last shown, so the adapter and this field refer to the same list after each
     * load.
     */
    private var followList: List<LiveHomeCareListDataInfoBean> = emptyList()

    override fun initData(extras: Bundle?) {
        setupViews()
        presenter?.loadFollowList()
    }

    private fun setupViews() {
        viewBinding?.refreshRecyclerView?.setOnRecyclerViewRefreshOrLoadMoreListener(this)
        viewBinding?.refreshRecyclerView?.layoutManager = GridLayoutManager(this,2)
        adapter = MyLiveFollowAdapter(this, followList)
        viewBinding?.refreshRecyclerView?.adapter = adapter
        adapter?.setOnItemClickListeners(object : MyLiveFollowAdapter.OnItemClickListeners {
            override fun onItemClick(position: Int) {
                if (SettingManager.getInstance().isYouthMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！")
                    return
                }
                // position indexes the adapter's current list, which is the followList set by the
                // last showFollowList.
                VideoLiveActivity.launchAsGuest(this@MyLiveFollowActivity, adapter!!.list[position].roomId)
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showFollowList(data: LiveHomeCareListBean) {
        viewBinding?.refreshRecyclerView?.refreshComplete()
        // The empty layout is shown, but the code still goes on. An empty result therefore also
        // clears the adapter. In LiveTopicListActivity, by contrast, the previous rows stay.
        if (data.data.roomInfoList.isNullOrEmpty()) {
            showEmptyLayout(R.drawable.icon_fans_list_empty, "还没有关注的主播开播噢…",false)
        }
        followList = emptyList()
        // The elvis turns a null roomInfoList into an empty list, so the adapter never receives
        // null here.
        followList = data.data.roomInfoList ?: emptyList()

        adapter?.list = emptyList()
        adapter?.list = followList
        // This forces a full redraw after the list swap, and the SuppressLint above silences the
        // lint warning about it.
        adapter?.notifyDataSetChanged()
    }

    override fun createPresenter(): MyLiveFollowPresenter {
        return MyLiveFollowPresenter(this,this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMyLiveFollowBinding {
        return ActivityMyLiveFollowBinding.inflate(layoutInflater)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("我关注的主播")
    }

    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.activity_my_live_follow

    override fun isUseMultiLayerLayout() = true

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
    override fun onRecyclerviewLoadMore() {
    }
    override fun onRecyclerviewRefresh() {
        presenter?.loadFollowList()
    }


    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MyLiveFollowActivity::class.java))
        }

    }

}
