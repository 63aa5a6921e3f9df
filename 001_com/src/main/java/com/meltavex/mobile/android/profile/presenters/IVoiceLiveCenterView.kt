/*
 * Defines the screen contract for the voice live centre. It receives host info, the schedule, and
 * a feature list nested as a list of mutable lists of UserCenterMainFeatureBean.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.SchedulingInfoBean
import com.meltavex.mobile.android.profile.beans.VoiceHostBean
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean

interface IVoiceLiveCenterView : IBaseView {

    fun showCenterHostInfo(voiceHostBean: VoiceHostBean)

    fun showCenterSchedule(schedulingInfoBean: SchedulingInfoBean)

    fun showFeatureList(featureList: List<MutableList<UserCenterMainFeatureBean>>)
}
