package com.meltavex.mobile.android.profile.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.mobile.android.databinding.ActivityVoiceLiveCenterBinding
import com.meltavex.mobile.android.profile.adapters.LiveCenterFeatureListAdapter
import com.meltavex.mobile.android.profile.adapters.VoiceLiveSchedulingAdapter
import com.meltavex.mobile.android.profile.beans.SchedulingInfoBean
import com.meltavex.mobile.android.profile.beans.VoiceHostBean
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean
import com.meltavex.mobile.android.profile.presenters.IVoiceLiveCenterView
import com.meltavex.mobile.android.profile.presenters.VoiceLiveCenterPresenter
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.mobile.android.profile.utils.PersonalFeatureJumpUtils

/**
 * 语聊房主持中心: the signed-in host's level, charm, this month's stars and seat time, the team's
 * schedule for the coming days and the host feature grid (each feature opens as in the user center).
 */
class VoiceLiveCenterActivity : BaseViewBindingActivity<ActivityVoiceLiveCenterBinding, VoiceLiveCenterPresenter>(),
    IVoiceLiveCenterView {

    companion object {
        fun start(context: Context?) {
            val ctx = context ?: return
            ctx.startActivity(Intent(ctx, VoiceLiveCenterActivity::class.java))
        }
    }

    private var schedulingAdapter: VoiceLiveSchedulingAdapter? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVoiceLiveCenterBinding {
        return ActivityVoiceLiveCenterBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): VoiceLiveCenterPresenter {
        return VoiceLiveCenterPresenter(this, this)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("主持中心")
        setActionBarBottomLineIsShow(true)
    }

    override fun initData(extras: Bundle?) {
        val uid = UserManager.getUserInfo().uid
        presenter?.loadHostInfo()
        presenter?.loadSchedulingInfo(uid)
        presenter?.loadOtherFeatures()
    }

    @SuppressLint("SetTextI18n")
    override fun showCenterHostInfo(voiceHostBean: VoiceHostBean) {
        val data = voiceHostBean.data ?: return
        val binding = viewBinding ?: return
        Glide.with(this).load(data.userInfo?.headUrl).circleCrop()
            .placeholder(com.obvadex.renren.android.lib.base.R.drawable.base_head_icon)
            .into(binding.ivVoiceCenterHead)
        binding.tvVoiceCenterName.text = data.userInfo?.nickname ?: ""
        binding.tvVoiceCenterLevel.text = "等级 ${data.userLevel}  魅力 ${data.charmLevel}（${data.experience}/${data.experienceD}）"
        binding.tvVoiceCenterIncome.text = "本月星光 ${CountUtils.formatCount(data.userStarMonthIncome)}"
        binding.tvVoiceCenterDuration.text = "主持时长 ${data.hostSeatDuration} 分钟  上麦时长 ${data.otherSeatDuration} 分钟"
    }

    override fun showCenterSchedule(schedulingInfoBean: SchedulingInfoBean) {
        val data = schedulingInfoBean.data ?: return
        val binding = viewBinding ?: return
        binding.tvVoiceCenterTeam.text = "所在队伍 " + (data.teamName ?: "")
        if (schedulingAdapter == null) {
            binding.rvVoiceCenterScheduling.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            schedulingAdapter = VoiceLiveSchedulingAdapter(this)
            binding.rvVoiceCenterScheduling.adapter = schedulingAdapter
        }
        schedulingAdapter?.setData(data.schedulingInfoList ?: ArrayList())
    }

    override fun showFeatureList(featureList: List<MutableList<UserCenterMainFeatureBean>>) {
        val listView = viewBinding?.lvVoiceCenterFeature ?: return
        val adapter = LiveCenterFeatureListAdapter().apply {
            // Each feature opens with the signed-in user's own uid.
            onItemClickListener =
                BaseRecycleViewAdapter.OnItemClickListener<List<UserCenterMainFeatureBean>> { data, position, _ ->
                    PersonalFeatureJumpUtils.jumpActivityByType(data[position], this@VoiceLiveCenterActivity, UserManager.userInfo.uid)
                }
            setData(ArrayList<List<UserCenterMainFeatureBean>>(featureList))
        }
        listView.setAdapter(adapter)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
