package com.meltavex.mobile.android.voicelive.fragments

import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.GridLayoutManager

import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentRecommendLiveRoomListBinding
import com.meltavex.mobile.android.videolive.activitys.LiveTopicListActivity
import com.meltavex.mobile.android.videolive.adapters.LiveHomeLiveListAdapter
import com.meltavex.mobile.android.videolive.beans.HotRoomListDataInfoBean
import com.meltavex.mobile.android.voicelive.activitys.BaseVoiceLiveRoomActivity
import com.meltavex.mobile.android.voicelive.beans.HotVoiceLiveRoomListDataBean
import com.meltavex.mobile.android.voicelive.presenters.IRecommendGameLiveRoomListView
import com.meltavex.mobile.android.voicelive.presenters.RecommendGameLiveRoomListPresenter
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

/**
 * 直播首页的"游戏房"标签页: 推荐游戏房两列宫格, 下拉刷新、上拉加载(每页 20 个), 点房间进入该房间。
 */
class RecommendGameLiveRoomListFragment :
    BaseViewBindingFragment<FragmentRecommendLiveRoomListBinding, RecommendGameLiveRoomListPresenter>(),
    IRecommendGameLiveRoomListView, RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener {

    companion object {
        fun newInstance(bundle: Bundle?): RecommendGameLiveRoomListFragment {
            val fragment = RecommendGameLiveRoomListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var adapter: LiveHomeLiveListAdapter? = null
    private var offset = 0

    override fun createPresenter(): RecommendGameLiveRoomListPresenter {
        return RecommendGameLiveRoomListPresenter(context, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentRecommendLiveRoomListBinding {
        return FragmentRecommendLiveRoomListBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int = R.layout.fragment_recommend_live_room_list

    override fun initData(bundle: Bundle?) {
        viewBinding?.rvRecommendLiveRoomList?.layoutManager = GridLayoutManager(requireContext(), 2)
        adapter = LiveHomeLiveListAdapter(requireContext())
        viewBinding?.rvRecommendLiveRoomList?.adapter = adapter
        viewBinding?.rvRecommendLiveRoomList?.setOnRecyclerViewRefreshOrLoadMoreListener(this)
        adapter?.setOnLiveHomeLiveListTopicClickListener(object : LiveHomeLiveListAdapter.OnLiveHomeLiveListTopicClickListener {
            override fun onTopicClick(bean: HotRoomListDataInfoBean) {
                LiveTopicListActivity.start(requireActivity(), bean.tagId, bean.tagName ?: "")
            }
        })
        adapter?.setOnItemClickListener { room, _, _ ->
            presenter?.enterRoom(room)
        }
        presenter?.loadRoomList(offset)
    }

    /**
     * offset 为 0 时换成这一页, 否则加在后面; null 不改列表
     */
    override fun showGameRoomList(hotVoiceLiveRoomListDataBean: HotVoiceLiveRoomListDataBean?) {
        viewBinding?.rvRecommendLiveRoomList?.setRefreshComplete()
        viewBinding?.rvRecommendLiveRoomList?.setLoadMoreComplete()
        if (hotVoiceLiveRoomListDataBean == null) {
            return
        }
        if (offset == 0) {
            adapter?.setData(hotVoiceLiveRoomListDataBean.roomInfoList)
        } else {
            adapter?.addData(hotVoiceLiveRoomListDataBean.roomInfoList)
        }
    }

    override fun enterRecommendedRoom(roomId: Long, liveType: Int) {
        BaseVoiceLiveRoomActivity.startVoiceLiveRoom(liveType, context, roomId, -1)
    }

    override fun onRoomListEmpty() {
        showEmptyLayout(R.drawable.empty_all, "暂时没有游戏房噢～", false)
    }

    override fun onRecyclerviewRefresh() {
        offset = 0
        presenter?.loadRoomList(offset)
    }

    override fun onRecyclerviewLoadMore() {
        offset += 20
        presenter?.loadRoomList(offset)
    }

    override fun onEmptyLayoutActionClick() {
        super.onEmptyLayoutActionClick()
        showRootLayoutStatus(0)
        offset = 0
        presenter?.loadRoomList(offset)
    }

    override fun showRootLayoutStatus(status: Int) {
        viewBinding?.rvRecommendLiveRoomList?.setRefreshComplete()
        viewBinding?.rvRecommendLiveRoomList?.setLoadMoreComplete()
        if (status == 3) {
            showEmptyLayout(R.drawable.empty_all, "加载失败了呦", true)
        } else {
            showLayoutStatus(status)
        }
    }
}
