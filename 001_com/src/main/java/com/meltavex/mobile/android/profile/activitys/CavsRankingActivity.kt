/*
 * Shows a weekly ranking screen for the user whose id arrives in the extras. initData asks the
 * presenter for the ranking, and the presenter answers through showWeekRank. The first entries
 * fill a four-column grid, and entries from index 4 onward go into a separate vertical list with
 * its own adapter. When there are four or fewer entries, the grid is padded with placeholder
 * entries and the lower list gives way to an empty-state layout. Taps on either list open the
 * person info page through a provider that may be null.
 */
package com.meltavex.mobile.android.profile.activitys

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.meltavex.mobile.android.databinding.ActivityWeekCavsRankingBinding
import com.meltavex.mobile.android.live.util.UrlConcatUtil
import com.meltavex.mobile.android.profile.presenters.CavsRankingPresenter
import com.meltavex.mobile.android.profile.presenters.CavsRankingView
import com.meltavex.mobile.android.videolive.adapters.VideoLiveRoomWeekRank4Adapter
import com.meltavex.mobile.android.videolive.adapters.VideoLiveRoomWeekRankAllAdapter
import com.meltavex.mobile.android.videolive.beans.VideoLiveWeekRankListDataBean

/**
 *    desc   : 骑士周榜的Activity
 */
class CavsRankingActivity : BaseViewBindingActivity<ActivityWeekCavsRankingBinding, CavsRankingPresenter>(), CavsRankingView, VideoLiveRoomWeekRank4Adapter.VideoLiveRoomWeekRank4AdapterClickListener {

    /**
     * Filled in initData from the "user_id" extra, then reused by openRankPage; it stays 0 until
     * initData runs.
     */
    var userId: Long = 0

    /**
     * 后退
     */
    private fun onBackClick(view: View?) {
        finish()
    }

    /**
     * 点击查看该用户的详情页面
     */
    private fun onRankItemClick(obj: Any?, position1: Int, position2: Int) {
        val bean = obj as VideoLiveWeekRankListDataBean
        // Placeholders from createPlaceholderBeans carry userId -1, so tapping a padding cell does
        // nothing.
        if (bean.userId != -1L) {
            val mJumpActivityProvider = ProviderUtils.getInstance().mJumpActivityProvider
            mJumpActivityProvider?.jumpPersonInfoActivity(this, bean.userId.toString())
        }
    }

    /**
     * 点击前4以外的条目
     */
    private fun onAllRankItemClick(obj: Any?, position1: Int, position2: Int) {
        // This handler skips the -1 check because the lower list only receives real entries, taken
        // from index 4 onward of a list longer than four.
        val mJumpActivityProvider = ProviderUtils.getInstance().mJumpActivityProvider
        if (mJumpActivityProvider != null) {
            val bean = obj as VideoLiveWeekRankListDataBean
            mJumpActivityProvider.jumpPersonInfoActivity(this, bean.userId.toString())
        }
    }

    /**
     * 创建占位item
     */
    private fun createPlaceholderBeans(count: Int): MutableList<VideoLiveWeekRankListDataBean> {
        val list = mutableListOf<VideoLiveWeekRankListDataBean>()
        for (i in 1..count) {
            // Every placeholder uses -1 as its userId, which is the value onRankItemClick tests
            // for to ignore taps.
            list.add(VideoLiveWeekRankListDataBean(-1L, -1L, null))
        }
        return list
    }

    /**
     * 更新Visibility
     */
    private fun updateLayoutVisibility() {
        // Used whenever the ranking has four or fewer entries: the lower list is hidden and the
        // empty-state layout is shown in its place.
        viewBinding?.rvWeekCavsRankingOther?.visibility = View.GONE
        viewBinding?.llWeekCavsRankingEmpty?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * 跳转过来
         */
        fun start(activity: Activity, args: Bundle) {
            val intent = Intent(activity, CavsRankingActivity::class.java)
            // All extras are copied over, so callers must put a Long under "user_id" for initData
            // to read.
            intent.putExtras(args)
            activity.startActivity(intent)
        }
    }

    override fun createPresenter(): CavsRankingPresenter {
        return CavsRankingPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityWeekCavsRankingBinding {
        return ActivityWeekCavsRankingBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.activity_week_cavs_ranking
    }

    override fun showWeekRank(bean: MutableList<VideoLiveWeekRankListDataBean>?) {
        // 前四的龙虎榜
        viewBinding?.rvWeekCavsRankingTop?.layoutManager = GridLayoutManager(this, 4)

        // 设置前 4 的adapter
        val adapter = VideoLiveRoomWeekRank4Adapter(this)

        /**
         * 先设置一个onclick
         * 单纯查看详情
         */
        adapter.setRank4ClickListener(this)

        adapter.setCavsRank(true)

        viewBinding?.rvWeekCavsRankingTop?.adapter = adapter

        // A null ranking gives a grid of four placeholders and the empty-state layout, and no item
        // click listener is attached.
        if (bean == null) {
            adapter.setData(createPlaceholderBeans(4))
            updateLayoutVisibility()
        } else {
            // 如果数量没有大于4，添加占位item即可
            if (bean.size <= 4) {
                val list = mutableListOf<VideoLiveWeekRankListDataBean>()
                list.addAll(bean)
                list.addAll(createPlaceholderBeans(4 - bean.size))
                adapter.setData(list)
                updateLayoutVisibility()
            } else {
                // 前4名的数据
                adapter.setData(bean)
            }

            // Set only for a non-null ranking, so placeholder-only grids have no item click
            // handling here.
            adapter.setOnItemClickListener { obj, position1, position2 ->
                onRankItemClick(obj, position1, position2)
            }

            /**
             * 4名以外的榜单
             */
            if (bean.size > 4) {
                val list = mutableListOf<VideoLiveWeekRankListDataBean>()

                // Counts each entry's index and keeps those past index 3; with 7 entries, indices
                // 4, 5 and 6 give a lower list of three rows.
                var start = 0
                for (it in bean) {
                    if (start > 3) {
                        list.add(it)
                    }
                    start++
                }

                // 直接设置数据 for 4名以外
                viewBinding?.rvWeekCavsRankingOther?.layoutManager = LinearLayoutManager(this)

                viewBinding?.rvWeekCavsRankingOther?.let {
                    val adapter1 = VideoLiveRoomWeekRankAllAdapter(this)
                    adapter1.setOnItemClickListener { obj, position1, position2 ->
                        onAllRankItemClick(obj, position1, position2)
                    }
                    adapter1.setData(list)
                    adapter1.setCavsRank(true)
                    it.adapter = adapter1
                }
            }
        }
    }

    override fun initData(extras: Bundle?) {
        // If extras is null, the !! throws a NullPointerException, and a missing key yields 0 from
        // getLong.
        userId = extras?.getLong("user_id")!!
        // requester函数
        presenter?.getWeekRank(userId)
        viewBinding?.layoutWeekCavsRankingTitle?.tvCommonTitle?.setTextColor(Color.WHITE)
        viewBinding?.layoutWeekCavsRankingTitle?.tvCommonTitle?.text = "骑士周榜"
        // 后退按钮
        viewBinding?.layoutWeekCavsRankingTitle?.ivCommonBack?.setImageResource(R.drawable.back_white)
        viewBinding?.layoutWeekCavsRankingTitle?.ivCommonBack?.setOnClickListener { view: View -> onBackClick(view) }
    }

    override fun openRankPage(position: Int) {
        // Opens the ranking web page for the userId stored in initData.
        UrlConcatUtil.jumpToRankWebPage(this, userId, 0L, 8)
    }

    override fun showRootLayoutStatus(status: Int) {
        // Passes the status straight to the base class's layout-status handling.
        showLayoutStatus(status)
    }
}
