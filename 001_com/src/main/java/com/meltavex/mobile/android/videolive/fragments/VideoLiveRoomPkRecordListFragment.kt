/*
 * Shows a paged list of PK records fetched from the network inside a parent
 * VideoLiveRoomPkPlayDialog. initData loads page 1, and each response goes to showRecordData. That
 * method builds the list and registers this fragment for refresh and load-more only after the
 * first successful page, so paging cannot begin before data arrives. The pageIndex field tracks
 * paging state: refresh resets it to 1 and load-more increments it, and showRecordData reads it to
 * choose between replacing and appending rows.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.databinding.FragmentVideoLiveRoomPkRecordListBinding
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.videolive.adapters.VideoLiveRoomPkRecordListAdapter
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomPkRecordListBean
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomPkRecordListDataBean
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkPlayDialog
import com.meltavex.net.listeners.CommonResponseListener
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

class VideoLiveRoomPkRecordListFragment : BaseViewBindingFragment<FragmentVideoLiveRoomPkRecordListBinding, NullPresenter>() , RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener {
    /**
     * Created lazily on the first successful response, then reused for every later page.
     */
    var adapter: VideoLiveRoomPkRecordListAdapter?= null
    var playerId: String? = ""
    var roomId: String? = ""
    /**
     * 1-based; showRecordData reads this field, not loadPage's parameter.
     */
    var pageIndex = 1
    companion object {
        fun newInstance(bundle: Bundle?): VideoLiveRoomPkRecordListFragment {
            val videoLiveRoomPkRecordListFragment = VideoLiveRoomPkRecordListFragment()
            videoLiveRoomPkRecordListFragment.arguments = bundle
            return videoLiveRoomPkRecordListFragment
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater): FragmentVideoLiveRoomPkRecordListBinding {
        return FragmentVideoLiveRoomPkRecordListBinding.inflate(inflater)
    }

    override fun initData(bundle: Bundle?) {
        playerId = bundle?.getString("playerId")
        roomId = bundle?.getString("roomId")

        mContextView?.setBackgroundResource(R.drawable.bg_popu_live_bottom_more)
        // First fetch; the list's refresh listener is not attached yet.
        loadPage(pageIndex)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.ivBack?.setOnClickListener { v: View? -> notifyParent(0) }
    }


    override fun onRecyclerviewRefresh() {
        pageIndex = 1
        loadPage(pageIndex)
    }

    override fun onRecyclerviewLoadMore() {
        // Example: after page 1 loads, this makes the field 2, so the response is appended rather
        // than replacing rows.
        pageIndex ++
        loadPage(pageIndex)
    }

    private fun loadPage(pageIndex: Int){
        LiveNetUtils.getPkRecordBoardList(pageIndex, object : CommonResponseListener<VideoLiveRoomPkRecordListBean>(){
            override fun onSuccess(bean: VideoLiveRoomPkRecordListBean?, result: String) {
                // bean is dereferenced only after the error check passes; an error response and a
                // transport failure both lead to status 3.
                if (ResponseUtils.getInstance().isNoError(bean)) {
                    showLayoutStatus(1)
                    showRecordData(bean!!.data)
                } else {
                    showLayoutStatus(3)
                }
            }

            override fun onFailure(failureObj: Any?) {
                showLayoutStatus(3)
            }

        })
    }

    private fun showRecordData(bean: VideoLiveRoomPkRecordListDataBean){
        // Ends whichever refresh or load-more spinner is running before new rows are applied.
        viewBinding?.rvPkRecordList?.finishRefreshOrLoadMore()
        viewBinding?.vsEmpty?.setVisibility(View.GONE)
        // Runs once, so the layout manager, adapter and listener are attached a single time.
        if (adapter == null){
            adapter = VideoLiveRoomPkRecordListAdapter(requireContext())
            viewBinding?.rvPkRecordList?.setLayoutManager(LinearLayoutManager(getContext()))
            viewBinding?.rvPkRecordList?.setAdapter(adapter)
            viewBinding?.rvPkRecordList?.setOnRecyclerViewRefreshOrLoadMoreListener(this@VideoLiveRoomPkRecordListFragment)
        }
        if (pageIndex == 1){
            adapter?.setData(bean.videoPkVOList)
            if (bean.videoPkVOList.isNullOrEmpty()){
                viewBinding?.vsEmpty?.setVisibility(View.VISIBLE)
            }
        } else {
            adapter?.addData(bean.videoPkVOList)
        }
    }

    /**
     * No-op without a parent; any parent must be a VideoLiveRoomPkPlayDialog or the cast throws.
     */
    fun  notifyParent(code: Int){
        if (parentFragment != null) {
            (parentFragment as VideoLiveRoomPkPlayDialog).switchPage(code)
        }
    }

    /**
     * Uses the app module's R, not the base-library R imported above.
     */
    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.fragment_video_live_room_pk_record_list
    }
}
