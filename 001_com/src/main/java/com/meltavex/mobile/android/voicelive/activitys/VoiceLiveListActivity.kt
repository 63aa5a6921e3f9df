package com.meltavex.mobile.android.voicelive.activitys

import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.meltavex.mobile.android.databinding.ActivityVoiceLiveListBinding
import com.meltavex.mobile.android.voicelive.fragments.RecommendVoiceLiveRoomListFragment

/**
 * 语音房列表页: the recommended voice rooms (the live home's voice room tab) in a page of its own.
 */
class VoiceLiveListActivity : BaseViewBindingActivity<ActivityVoiceLiveListBinding, BasePresenter<*>>() {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVoiceLiveListBinding {
        return ActivityVoiceLiveListBinding.inflate(layoutInflater)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("语音房")
        setActionBarBottomLineIsShow(true)
    }

    override fun initData(extras: Bundle?) {
        val binding = viewBinding ?: return
        addFragment(binding.container.id, RecommendVoiceLiveRoomListFragment.newInstance(extras), "voice_live_list")
    }
}
