/*
 * Loads and shows a live room's day or month ranking list. newInstance attaches the caller's
 * Bundle as arguments and keeps the click listener; initData reads roomId, rankType and userId
 * from the bundle and passes them to loadRank, which requests the ranking through
 * VideoLiveHomeNetUtils. Every response path ends in showRanks, which either fills a RecyclerView
 * or shows the empty and no-data layouts, and forwards item clicks as a user id to the listener.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentVideoLiveRoomDayMonthRankBinding
import com.meltavex.mobile.android.videolive.adapters.VideoLiveRoomDayMonthRankAdapter
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomDayMonthRankBean
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomDayMonthRankListBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomRankListDialog
import com.meltavex.net.listeners.CommonResponseListener

/**
 * @name VideoLiveRoomDayMonthRankFragment
 * @package com.meltavex.mobile.android.videolive.fragments
 * @title 直播间日，月榜单主界面
 */
class VideoLiveRoomDayMonthRankFragment : BaseViewBindingFragment<FragmentVideoLiveRoomDayMonthRankBinding, NullPresenter>() {
    /**
     * Held as Any? and cast to VideoLiveRoomRankListDialog.OnItemClickListener on each item click,
     * so it must be non-null and of that type by then.
     */
    var listener: Any? = null
    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentVideoLiveRoomDayMonthRankBinding {
        return FragmentVideoLiveRoomDayMonthRankBinding.inflate(layoutInflater)
    }

    public override fun initData(bundle: Bundle?) {
        // Missing keys read as 0 (0L for the longs); only a null bundle makes the !! below throw.
        val roomId = bundle?.getLong("roomId")
        val rankType = bundle?.getInt("rankType")
        val userId = bundle?.getLong("userId")
        loadRank(roomId!!, rankType!!, userId!!)
    }

    /**
     * 日月榜
     */
    private fun loadRank(roomId: Long, rankType: Int, userId: Long) {
        VideoLiveHomeNetUtils.getRoomDayMonthRank(roomId, rankType, userId, object :
            CommonResponseListener<VideoLiveRoomDayMonthRankListBean?>() {
            override fun onSuccess(dayMonthRankListBean: VideoLiveRoomDayMonthRankListBean?, content: String) {
                // Only a response that passes the shared isNoError check reaches data.ranks; an
                // error response is shown like an empty list.
                if (ResponseUtils.getInstance().isNoError(dayMonthRankListBean)) {
                    showRanks((dayMonthRankListBean as VideoLiveRoomDayMonthRankListBean).data.ranks)
                } else {
                    showRanks(null)
                }
            }

            // A failed request also falls back to showRanks(null), so showRanks, and with it
            // showLayoutStatus(1), runs on every path.
            override fun onFailure(obj: Any?) {
                showRanks(null)
            }
        })
    }

    fun showRanks(ranks: List<VideoLiveRoomDayMonthRankBean>?) {
        showLayoutStatus(1)
        // Both null and an empty list fail this check: null?.isNotEmpty() is null and null == true
        // is false, so either case goes to the else branch.
        if (ranks?.isNotEmpty()==true) {
            viewBinding?.rankList?.visibility =View.VISIBLE
            viewBinding?.emptyLayout?.visibility =View.GONE
            viewBinding?.noDataLayout?.visibility =View.GONE
            viewBinding?.rankList?.layoutManager = LinearLayoutManager(context)
            // If context is null, showRanks returns here with the list already made visible but no
            // adapter set.
            val adapter = VideoLiveRoomDayMonthRankAdapter(context ?: return)
            // Each click passes the clicked bean's userId to the listener given to newInstance.
            adapter.setOnItemClickListener { item, _, _ -> (listener as VideoLiveRoomRankListDialog.OnItemClickListener).onItemClick((item as VideoLiveRoomDayMonthRankBean).userId) }
            viewBinding?.rankList?.adapter = adapter
            // A new layout manager and adapter are built on every call, so the list shows only the
            // latest ranks passed in.
            adapter.setData(ranks)
        } else {
            viewBinding?.noDataLayout?.visibility =View.VISIBLE
            viewBinding?.emptyLayout?.visibility =View.VISIBLE
            viewBinding?.rankList?.visibility =View.GONE

        }
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_video_live_room_day_month_rank
    }

    companion object {
        /**
         * @title 创建榜单Fragment
         * @param listener  事件监听
         */
        fun newInstance(postData: Bundle?, listener: VideoLiveRoomRankListDialog.OnItemClickListener): VideoLiveRoomDayMonthRankFragment {
            val fragment = VideoLiveRoomDayMonthRankFragment()
            // The caller's Bundle is used as-is for the arguments, so it must carry roomId,
            // rankType and userId for initData.
            fragment.arguments = postData
            fragment.listener = listener
            return fragment
        }
    }
}
