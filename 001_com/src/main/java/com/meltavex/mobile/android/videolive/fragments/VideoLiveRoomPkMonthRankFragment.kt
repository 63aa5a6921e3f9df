/*
 * Shows the monthly PK ranking inside the parent VideoLiveRoomPkPlayDialog. initData reads the
 * playerId and roomId arguments and requests a page through LiveNetUtils.getPkRankList. Its
 * listener sets the layout status and passes successful data to renderRankData. renderRankData
 * fills three HTML-colored summary lines, wires the adapter on first use, and then either replaces
 * or appends rows depending on page. The back icon asks the parent dialog to switch to tab 0.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltavex.mobile.android.R
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.databinding.FragmentVideoLiveRoomPkMonthRankBinding
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.videolive.adapters.VideoLiveRoomPkMonthRankListAdapter
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomPkRankListBean
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomPkRankListDataBean
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkPlayDialog
import com.meltavex.net.listeners.CommonResponseListener

//排行榜页面
class VideoLiveRoomPkMonthRankFragment :
    BaseViewBindingFragment<FragmentVideoLiveRoomPkMonthRankBinding, NullPresenter>() {

    /**
     * Both ids are overwritten in initData from the arguments, so a missing key or missing bundle
     * leaves them null rather than the empty default.
     */
    var playerId: String? = ""
    var roomId: String? = ""

    var adapter: VideoLiveRoomPkMonthRankListAdapter? =
        null // 本月PK排行榜
    /**
     * Sent as the request's page and read again by renderRankData, where 1 means replace the list
     * and any other value means append.
     */
    var page = 1

    companion object {
        /**
         * The caller's bundle becomes the arguments unchanged; initData expects the keys playerId
         * and roomId in it.
         */
        fun newInstance(extras: Bundle?) = VideoLiveRoomPkMonthRankFragment().apply {
            //初始化参数
            arguments = extras
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_video_live_room_pk_month_rank
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentVideoLiveRoomPkMonthRankBinding {
        return FragmentVideoLiveRoomPkMonthRankBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        playerId = extras?.getString("playerId")
        roomId = extras?.getString("roomId")

        mContextView?.setBackgroundResource(com.obvadex.renren.android.lib.base.R.drawable.bg_popu_live_bottom_more)

        // The field starts at 1, so this first load goes down the replace branch in
        // renderRankData.
        loadRank(page = page)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.ivBack?.setOnClickListener { selectTab(0) }
    }

    //加载排行榜
    private fun loadRank(page: Int) {
        // The first argument is the page and the second is passed as 0; the outcome is delivered
        // to the listener below, not returned.
        LiveNetUtils.getPkRankList(
            page,
            0,
            object :
                CommonResponseListener<VideoLiveRoomPkRankListBean>() {
                override fun onSuccess(
                    successOb: VideoLiveRoomPkRankListBean?,
                    result: String
                ) {
                    // Only a response judged error-free reaches renderRankData with status 1; any
                    // other response or a failure sets status 3 and leaves existing rows
                    // untouched.
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        showLayoutStatus(1)
                        renderRankData(successOb!!.data)
                    } else {
                        showLayoutStatus(3)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    showLayoutStatus(3)
                }
            }

        )
    }

    private fun renderRankData(data: VideoLiveRoomPkRankListDataBean) {
        viewBinding?.tvPkValue?.setText(
            Html.fromHtml(
                "本月PK积分: " +
                        "<font color='#FF2F60'>" + data.pkValue + "</font>"
            )
        ) // 本月PK积分
        viewBinding?.tvWinCount?.setText(
            Html.fromHtml(
                "获胜场次: " +
                        "<font color='#FF2F60'>" + data.winCount + "</font>"
            )
        ) // 获胜场次
        // Only the sign of rank matters here: 0 or below shows 未上榜, while any positive value, e.g.
        // 7, shows 上榜 without the number itself.
        viewBinding?.tvRank?.setText(
            Html.fromHtml(
                "本月排名: " +
                        "<font color='#464D6D'>" + (if (data.rank <= 0) "未上榜" else "上榜") + "</font>"
            )
        ) // 本月排名

        // The adapter and layout manager are set up once and reused; without a context the method
        // returns here, after the three summary lines are already set.
        if (this.adapter == null) {
            adapter = VideoLiveRoomPkMonthRankListAdapter(context ?: return)
            viewBinding?.rvRankList?.layoutManager = LinearLayoutManager(this.context)
            viewBinding?.rvRankList?.adapter = adapter
        }

        // On page 1 a null or empty list switches the status to 2, overriding the 1 that onSuccess
        // just set; later pages append without any empty check.
        if (page == 1) {
            adapter?.data = data.userPkRankVOList
            if (data.userPkRankVOList == null || data.userPkRankVOList!!.isEmpty()) {
                showLayoutStatus(2)
            }
        } else {
            adapter?.addData(data.userPkRankVOList)
        }
    }

    /**
     * Does nothing without a parent fragment; otherwise the parent is treated as
     * VideoLiveRoomPkPlayDialog and asked to show the given tab.
     */
    fun selectTab(index: Int) {
        if (this.parentFragment != null) {
            (this.parentFragment as VideoLiveRoomPkPlayDialog).selectTab(index)
        }
    }
}
