package com.meltavex.mobile.android.videolive.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.databinding.ActivityMyNoticeListBinding
import com.meltavex.mobile.android.videolive.adapters.LiveNoticeListAdapter
import com.meltavex.mobile.android.videolive.beans.LiveHomeNoticeBean
import com.meltavex.mobile.android.videolive.beans.LiveHomeNoticeDataInfoBean
import com.meltavex.mobile.android.videolive.presenters.ILiveNoticeListView
import com.meltavex.mobile.android.videolive.presenters.LiveNoticeListPresenter
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

/**
 * 关注主播的全部开播预告。点一条进入该主播的直播间并标为已读(已读的移出列表), 长按可删除。
 * 下拉刷新回到第 1 页, 上拉加载下一页(每页 20 条)。
 */
class LiveNoticeListActivity : BaseViewBindingActivity<ActivityMyNoticeListBinding, LiveNoticeListPresenter>(),
    ILiveNoticeListView, RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener {

    private var adapter: LiveNoticeListAdapter? = null
    private var page = 1

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMyNoticeListBinding {
        return ActivityMyNoticeListBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.activity_my_notice_list

    override fun isUseMultiLayerLayout() = true

    override fun createPresenter(): LiveNoticeListPresenter {
        return LiveNoticeListPresenter(this, this)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("直播预告")
    }

    override fun initData(extras: Bundle?) {
        viewBinding?.refreshRecyclerView?.layoutManager = LinearLayoutManager(this)
        adapter = LiveNoticeListAdapter(this)
        viewBinding?.refreshRecyclerView?.adapter = adapter
        viewBinding?.refreshRecyclerView?.setOnRecyclerViewRefreshOrLoadMoreListener(this)
        adapter?.setOnItemClickListener { bean, position, _ ->
            presenter?.markNoticeRead(bean.id, position)
            VideoLiveActivity.launchAsGuest(this, bean.roomId)
        }
        adapter?.onNoticeLongClickListener = object : LiveNoticeListAdapter.OnNoticeLongClickListener {
            override fun onNoticeLongClick(bean: LiveHomeNoticeDataInfoBean, position: Int) {
                val dialog = IOSChooseDialog(this@LiveNoticeListActivity, "确定删除该直播预告吗？", "取消", "删除")
                if (!isFinishing) {
                    dialog.show()
                }
                dialog.setOnItemClickListener { i ->
                    if (i == 100) {
                        presenter?.deleteNotice(bean.id, bean.roomId, position)
                    }
                }
            }
        }
        presenter?.loadNoticeList(page)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun onNoticeLoaded(liveHomeNoticeBean: LiveHomeNoticeBean) {
        viewBinding?.refreshRecyclerView?.setRefreshComplete()
        viewBinding?.refreshRecyclerView?.setLoadMoreComplete()
        val list = liveHomeNoticeBean.data.data
        if (page == 1) {
            adapter?.setData(list)
        } else {
            adapter?.addData(list)
        }
        if (adapter?.itemCount == 0) {
            showEmptyLayout(R.drawable.video_live_room_no_play, "暂时没有直播预告噢～", false)
        }
    }

    /**
     * 删除成功: 行还对着同一个直播间时才移除, 以免列表已刷新时删错行
     */
    override fun onRoomClicked(roomId: Long, position: Int) {
        val data = adapter?.data ?: return
        if (position in data.indices && data[position].roomId == roomId) {
            adapter?.removeDataByPosition(position)
        }
    }

    /**
     * 标为已读的预告移出列表
     */
    override fun onNoticeRemoved(position: Int) {
        adapter?.removeDataByPosition(position)
    }

    override fun onRecyclerviewRefresh() {
        page = 1
        presenter?.loadNoticeList(page)
    }

    override fun onRecyclerviewLoadMore() {
        page++
        presenter?.loadNoticeList(page)
    }

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LiveNoticeListActivity::class.java))
        }

    }
}
