/*
 * Defines the screen contract for an admin detail page, which receives scheduling info and host
 * info as separate non-null results.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.SchedulingInfoBean
import com.meltavex.mobile.android.profile.beans.VoiceHostBean

interface IVoiceLiveAdminDetailsView : IBaseView {

    fun showAdminSchedulingInfo(successOb: SchedulingInfoBean)

    fun showAdminHostInfo(successOb: VoiceHostBean)
}
