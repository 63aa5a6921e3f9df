/*
 * Shows one voice-live admin's profile and a horizontal scheduling list for the user id passed in
 * the launch extras. initData reads the id, asks the presenter for host info and scheduling info,
 * and wires the list adapter. The presenter answers through showAdminHostInfo and
 * showAdminSchedulingInfo. The scheduling callback also stores the whole data bean, which the
 * item-click dialog reads later, so a click only works after that callback has run.
 */
package com.meltavex.mobile.android.profile.activitys

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.glide.GlideCircleWithBorderTransform
import com.meltavex.mobile.android.databinding.ActivityVoiceLiveAdminDetailsBinding
import com.meltavex.mobile.android.profile.adapters.VoiceLiveSchedulingAdapter
import com.meltavex.mobile.android.profile.beans.SchedulingInfoBean
import com.meltavex.mobile.android.profile.beans.SchedulingInfoDataBean
import com.meltavex.mobile.android.profile.beans.SchedulingInfoListBean
import com.meltavex.mobile.android.profile.beans.VoiceHostBean
import com.meltavex.mobile.android.profile.dialog.VoiceLiveSchedulingDetailedDataDialog
import com.meltavex.mobile.android.profile.presenters.IVoiceLiveAdminDetailsView
import com.meltavex.mobile.android.profile.presenters.VoiceLiveAdminDetailsPresenter
import com.meltavex.mobile.android.profile.utils.CountUtils

class VoiceLiveAdminDetailsActivity :
    BaseViewBindingActivity<ActivityVoiceLiveAdminDetailsBinding, VoiceLiveAdminDetailsPresenter>(), IVoiceLiveAdminDetailsView {

    /**
     * Set from the "userId" extra in initData, and changed only by setUserId. Changing it does not
     * trigger a reload.
     */
    private var userId = 0L
    private var schedulingAdapter: VoiceLiveSchedulingAdapter? = null

    /**
     * Assigned in showAdminSchedulingInfo and read by the item-click handler, which passes it to
     * the detail dialog together with the clicked row.
     */
    private var schedulingInfoData: SchedulingInfoDataBean? = null

    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.activity_voice_live_admin_details

    override fun createPresenter(): VoiceLiveAdminDetailsPresenter {
        return VoiceLiveAdminDetailsPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVoiceLiveAdminDetailsBinding {
        return ActivityVoiceLiveAdminDetailsBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        // A missing "userId" key yields 0 from getLong. A null extras bundle throws here through
        // !!, before any loading starts.
        userId = extras?.getLong("userId")!!
        presenter?.loadHostInfo(userId)

        viewBinding?.rvScheduling?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter is created and attached before loadSchedulingInfo is called, so
        // showAdminSchedulingInfo finds it non-null when it sets the list.
        schedulingAdapter = VoiceLiveSchedulingAdapter(this)

        schedulingAdapter!!.setOnItemClickListener { item, _, _ ->
            val bean = item as SchedulingInfoListBean

            // Only rows flagged as scheduled open the dialog; other taps do nothing. The !! on
            // schedulingInfoData holds because rows only reach the adapter after
            // showAdminSchedulingInfo has stored that field.
            if (bean.scheduling) {
                val voiceLiveSchedulingDetailedDataDialog = VoiceLiveSchedulingDetailedDataDialog(this)
                voiceLiveSchedulingDetailedDataDialog.show()

                voiceLiveSchedulingDetailedDataDialog.setData(schedulingInfoData!!, bean)
            }
        }

        viewBinding?.rvScheduling?.adapter = schedulingAdapter

        presenter?.loadSchedulingInfo(userId)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("查看队长")
    }

    fun getAdminUserId(): Long {
        return userId
    }

    fun setUserId(userId: Long) {
        this.userId = userId
    }

    override fun showAdminSchedulingInfo(successOb: SchedulingInfoBean) {
        val schedulingInfoList = successOb.data.schedulingInfoList

        // Stored before the empty check, so it is kept even when the layout is hidden.
        schedulingInfoData = successOb.data

        // An empty list hides the whole scheduling section and leaves the adapter's previous rows
        // unchanged.
        if (schedulingInfoList.isEmpty()) {
            viewBinding?.schedulingLayout?.visibility = View.GONE
        } else {
            viewBinding?.schedulingLayout?.visibility = View.VISIBLE

            schedulingAdapter?.setData(schedulingInfoList)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showAdminHostInfo(successOb: VoiceHostBean) {
        val data = successOb.data

        Glide.with(this)
            .load(data.userInfo.headUrl)
            .circleCrop()
            .placeholder(R.drawable.base_head_icon)
            .error(R.drawable.base_head_icon)
            .transform(GlideCircleWithBorderTransform(2, Color.WHITE))
            .into(viewBinding?.ivAvatar!!)

        // 昵称
        viewBinding?.tvNickname?.text = data.userInfo.nickname

        // 性别
        val gender = data.userInfo.gender
        // Gender 1 picks the man icon and any other value picks the woman icon, but 0 hides the
        // icon on the next line.
        viewBinding?.ivGender?.setImageResource(if (gender == 1) R.drawable.icon_user_center_gender_man else R.drawable.icon_user_center_gender_woman)
        viewBinding?.ivGender?.visibility = if (data.userInfo.gender == 0) View.GONE else View.VISIBLE

        // 等级
        viewBinding?.tvUserLevel?.setLevel(false, data.userLevel)
        // Levels of zero or below hide the badge, yet setLevel is still called first.
        viewBinding?.tvUserLevel?.visibility = if (data.userLevel > 0) View.VISIBLE else View.GONE

        // 魅力等级
        viewBinding?.tvCharmLevel?.setLevel(true, data.charmLevel)
        viewBinding?.tvCharmLevel?.visibility = if (data.charmLevel > 0) View.VISIBLE else View.GONE

        // UID
        viewBinding?.tvUid?.text = "UID：${data.userInfo.userId}"

        // 进度
        viewBinding?.pbCharmProgress?.max = data.experience + data.experienceD
        // The bar spans current experience plus the amount still needed. For example, experience
        // 300 and experienceD 200 give max 500 and progress 300, so the bar is 60% full and the
        // text below reports 200.
        viewBinding?.pbCharmProgress?.progress = data.experience

        viewBinding?.tvCurrentCharmLevel?.setLevel(true, data.charmLevel)
        // The next-level badge is always the current charm level plus one.
        viewBinding?.tvNextCharmLevel?.setLevel(true, data.charmLevel + 1)

        // 升级还差
        viewBinding?.tvExperienceToNextLevel?.text = "距离下一级还差${data.experienceD}点"

        // 魅力收益
        viewBinding?.tvMonthIncome?.text = data.userStarMonthIncome.toString()

        // 时长
        viewBinding?.tvHostSeatDuration?.text = CountUtils.secondsToHours(data.hostSeatDuration * 60) + "h"

        // Both seat durations are multiplied by 60 before secondsToHours. A stored 90 therefore
        // becomes 5400 seconds.
        val userDurationTime = data.otherSeatDuration * 60
        viewBinding?.tvOtherSeatDuration?.text = CountUtils.secondsToHours(userDurationTime) + "h"
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
