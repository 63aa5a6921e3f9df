package com.meltavex.mobile.android.videolive.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityLiveRankBinding
import com.meltavex.mobile.android.videolive.fragments.LiveStarRankWeekFragment
import com.meltavex.mobile.android.videolive.presenters.LiveRankPresenter
import com.meltavex.mobile.android.videolive.presenters.LiveRankView

/**
 * 直播排行榜: 页面里放周星榜
 */
class LiveRankActivity : BaseViewBindingActivity<ActivityLiveRankBinding, LiveRankPresenter>(), LiveRankView {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLiveRankBinding {
        return ActivityLiveRankBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int = R.layout.activity_live_rank

    override fun createPresenter(): LiveRankPresenter {
        return LiveRankPresenter(this, this)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("排行榜")
    }

    override fun initData(extras: Bundle?) {
        addFragment(R.id.fl_live_rank, LiveStarRankWeekFragment.newInstance(0), "LiveStarRankWeek")
        showRootLayoutStatus(1)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LiveRankActivity::class.java))
        }

    }
}
