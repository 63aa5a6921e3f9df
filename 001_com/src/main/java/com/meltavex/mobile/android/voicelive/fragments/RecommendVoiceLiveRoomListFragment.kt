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
import com.meltavex.mobile.android.voicelive.presenters.IRecommendVoiceLiveRoomListView
import com.meltavex.mobile.android.voicelive.presenters.RecommendVoiceLiveRoomListPresenter
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

/**
 * 直播首页的"语音房"标签页: 推荐语音房两列宫格, 下拉刷新、上拉加载(每页 20 个), 点房间进入语音房。
 */
class RecommendVoiceLiveRoomListFragment :
    BaseViewBindingFragment<FragmentRecommendLiveRoomListBinding, RecommendVoiceLiveRoomListPresenter>(),
    IRecommendVoiceLiveRoomListView, RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener {

    companion object {
        fun newInstance(bundle: Bundle?): RecommendVoiceLiveRoomListFragment {
            val fragment = RecommendVoiceLiveRoomListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var adapter: LiveHomeLiveListAdapter? = null
    private var offset = 0

    override fun createPresenter(): RecommendVoiceLiveRoomListPresenter {
        return RecommendVoiceLiveRoomListPresenter(context, this)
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
            BaseVoiceLiveRoomActivity.startVoiceLiveRoom(room.liveType, context, room.roomId, -1)
        }
        presenter?.loadRoomList(offset)
    }

    /**
     * offset 为 0 时换成这一页, 否则加在后面
     */
    override fun showVoiceRoomList(hotVoiceLiveRoomListDataBean: HotVoiceLiveRoomListDataBean) {
        viewBinding?.rvRecommendLiveRoomList?.setRefreshComplete()
        viewBinding?.rvRecommendLiveRoomList?.setLoadMoreComplete()
        if (offset == 0) {
            adapter?.setData(hotVoiceLiveRoomListDataBean.roomInfoList)
        } else {
            adapter?.addData(hotVoiceLiveRoomListDataBean.roomInfoList)
        }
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
