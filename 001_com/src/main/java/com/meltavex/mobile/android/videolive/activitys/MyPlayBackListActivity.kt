package com.meltavex.mobile.android.videolive.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.databinding.ActivityMyPlayBackListBinding
import com.meltavex.mobile.android.videolive.adapters.LiveHomeLiveSecondListAdapter
import com.meltavex.mobile.android.videolive.beans.HotRoomListBean
import com.meltavex.mobile.android.videolive.beans.HotRoomListDataInfoBean
import com.meltavex.mobile.android.videolive.presenters.MyPlayBackListPresenter
import com.meltavex.mobile.android.videolive.presenters.MyPlayBackListView
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

/**
 * 历史直播(回放)列表: 主播 uid 的回放, 两列宫格, 下拉刷新、上拉加载更多。
 * 看自己的回放时长按一条可删除。
 */
class MyPlayBackListActivity : BaseViewBindingActivity<ActivityMyPlayBackListBinding, MyPlayBackListPresenter>(),
    MyPlayBackListView, RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener {

    private var adapter: LiveHomeLiveSecondListAdapter? = null
    private var uid: Long = 0

    /**
     * 正在请求的那一页的 offset; 0 为第一页(替换列表), 其他为加载更多(追加)
     */
    private var loadingOffset = 0

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMyPlayBackListBinding {
        return ActivityMyPlayBackListBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): MyPlayBackListPresenter {
        return MyPlayBackListPresenter(this, this)
    }

    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.activity_my_play_back_list

    override fun isUseMultiLayerLayout() = true

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("历史直播")
    }

    override fun initData(extras: Bundle?) {
        // 没有传 uid 时看自己的回放
        uid = extras?.getLong("uid", 0L) ?: 0L
        if (uid == 0L) {
            uid = UserManager.getUserInfo().uid
        }
        val recyclerView = viewBinding?.refreshRecyclerView
        recyclerView?.layoutManager = GridLayoutManager(this, 2)
        recyclerView?.setOnRecyclerViewRefreshOrLoadMoreListener(this)
        adapter = LiveHomeLiveSecondListAdapter(this)
        adapter?.setOnItemClickListener { bean, _, _ -> openPlayBack(bean) }
        recyclerView?.adapter = adapter
        if (uid == UserManager.getUserInfo().uid) {
            recyclerView?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.setOnLongClickListener {
                        val position = recyclerView.getChildAdapterPosition(view)
                        if (position >= 0 && position < adapter!!.itemCount) {
                            confirmDelete(adapter!!.getItem(position), position)
                        }
                        true
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    view.setOnLongClickListener(null)
                }
            })
        }
        loadPage(0)
    }

    private fun loadPage(offset: Int) {
        loadingOffset = offset
        presenter?.loadPlayBackList(PAGE_SIZE, offset, uid)
    }

    private fun openPlayBack(bean: HotRoomListDataInfoBean) {
        ProviderUtils.getInstance().mJumpActivityProvider?.jumpLiveRoomActivity(this, bean.roomId, bean.liveType)
    }

    private fun confirmDelete(bean: HotRoomListDataInfoBean, position: Int) {
        val dialog = IOSChooseDialog(this, "确定删除这条直播回放吗？", "再想想", "删除")
        dialog.setOnItemClickListener { i ->
            if (i == IOSChooseDialog.ITEM_CONFIRM) {
                presenter?.deletePlayBack(bean.roomId, position)
            }
            dialog.dismiss()
        }
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun showPlayBackList(successOb: HotRoomListBean?) {
        showLayoutStatus(STATUS_CONTENT)
        val recyclerView = viewBinding?.refreshRecyclerView
        recyclerView?.finishRefreshOrLoadMore()
        // null 是请求失败: 第一页失败显示空页面, 加载更多失败保留已有的
        val rooms: MutableList<HotRoomListDataInfoBean>? = successOb?.data?.roomInfoList
        if (loadingOffset == 0) {
            adapter?.setData(rooms ?: mutableListOf())
            if (rooms.isNullOrEmpty()) {
                showEmptyLayout(R.drawable.video_live_room_no_play, "还没有历史直播噢～", false)
            }
        } else {
            adapter?.addData(rooms)
        }
        // 不满一页说明没有更多了
        if (successOb != null && (rooms == null || rooms.size < PAGE_SIZE)) {
            recyclerView?.setNoMoreData()
        }
    }

    override fun onPlayBackDeleted(position: Int) {
        adapter?.removeDataByPosition(position)
        T.show("已删除")
        if (adapter?.itemCount == 0) {
            showEmptyLayout(R.drawable.video_live_room_no_play, "还没有历史直播噢～", false)
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun onRecyclerviewRefresh() {
        viewBinding?.refreshRecyclerView?.setLoadMoreEnabled(true)
        loadPage(0)
    }

    override fun onRecyclerviewLoadMore() {
        loadPage(adapter?.itemCount ?: 0)
    }

    companion object {
        private const val PAGE_SIZE = 20

        /**
         * args 里的 "uid" 是主播 id
         */
        fun start(context: Context, args: Bundle) {
            val intent = Intent(context, MyPlayBackListActivity::class.java)
            intent.putExtras(args)
            context.startActivity(intent)
        }
    }
}
