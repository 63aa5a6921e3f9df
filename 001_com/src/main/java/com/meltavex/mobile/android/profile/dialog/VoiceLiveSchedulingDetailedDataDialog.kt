package com.meltavex.mobile.android.profile.dialog

import android.app.Dialog
import android.content.Context
import com.meltavex.mobile.android.databinding.DialogVoiceLiveSchedulingDetailedDataBinding
import com.meltavex.mobile.android.profile.beans.SchedulingInfoDataBean
import com.meltavex.mobile.android.profile.beans.SchedulingInfoListBean
import com.meltavex.mobile.android.profile.utils.CountUtils

/**
 * 某一天的排班明细: 队伍、日期、房间、时段与收到的星光
 */
class VoiceLiveSchedulingDetailedDataDialog(context: Context) : Dialog(context) {

    private val binding = DialogVoiceLiveSchedulingDetailedDataBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        binding.tvClose.setOnClickListener { dismiss() }
    }

    fun setData(schedulingInfoData: SchedulingInfoDataBean, bean: SchedulingInfoListBean) {
        binding.tvTeamName.text = schedulingInfoData.teamName
        binding.tvDate.text = bean.date
        binding.tvRoomName.text = bean.roomName
        binding.tvTime.text = "${bean.startTime ?: ""} - ${bean.endTime ?: ""}"
        binding.tvStarCount.text = "星光 ${CountUtils.formatCount(bean.starCount)}"
    }
}
